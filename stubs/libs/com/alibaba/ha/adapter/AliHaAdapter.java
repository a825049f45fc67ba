// Stand-in for Alibaba HA's AliHaAdapter: there is no HA service here, so the user nick goes nowhere.
package com.alibaba.ha.adapter;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void updateUserNick(String userNick) {
    }
}
