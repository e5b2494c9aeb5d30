/*
 * Three constants, undifend, yes and no, for a two-way option and a third state.
 */
package com.pritatec.sdk.open.control;

public enum OptionDepend {

    undifend,
    yes,
    no
}
