/*
 * Stand-in for the GuGame channel SDK (not served): the callback through which its init answers.
 */
package com.gugame.gusdk;

public interface BuyInfoCallback {
    void setKong(int i, int i1, int i2, int i3);

    void setHappiness(int i1, int i2, int i3);

    void setdrop(int i1, int i2, int i3);

    void setSound(boolean b);

    void setOtherKong(String ocom, String init, String langID);

    void setMianFei(int i);

    void setMonth(int i);

    void onCreateAfter();

    void setMyDlog(int i);
}
