// Stand-in for FastBle's BleScanRuleConfig: the simulated ring's scans never time out, so the settings are not kept.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    public static class Builder {
        public Builder setScanTimeOut(long scanTimeOut) {
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig();
        }
    }
}
