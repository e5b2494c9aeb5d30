/*
 * Option kinds; the splash activity registers one handler for eight of them, splash through
 * c_insert.
 */
package com.pritatec.sdk.open.control;

public enum OptionType {

    undefined,
    splash,
    banner,
    insert,
    video,
    n_banner,
    n_insert,
    c_banner,
    c_insert,
    exit,
    rater,
    redirect,
    trace,
    levelstart,
    levelend,
    levelfail,
    playerlevel,
    pay
}
