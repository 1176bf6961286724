/*
 * Nested holder for the pay list answer. The outer Data wraps an int switch, a notify URL and the
 * list of channel entries, and GameConfig keeps the parsed result for later reads. Every class is
 * Serializable, so the whole tree can go into a Bundle or Intent.
 */
package com.lg.starboom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pay list answer (api/sdkConfig/getPayList): Data.ThirdPyCfg lists the pay channels by Code.
 */
public class PlayTypeBean implements Serializable {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * ThirdPySw is an int, not a boolean, so callers compare it to a number.
         */
        private int ThirdPySw;
        private String ThirdPyNotifyUrl;
        /**
         * Null when the answer has no list, so a lookup by Code must check for null before
         * iterating.
         */
        private List<ThirdPyCfgBean> ThirdPyCfg;

        public int getThirdPySw() {
            return ThirdPySw;
        }

        public void setThirdPySw(int thirdPySw) {
            ThirdPySw = thirdPySw;
        }

        public String getThirdPyNotifyUrl() {
            return ThirdPyNotifyUrl;
        }

        public void setThirdPyNotifyUrl(String thirdPyNotifyUrl) {
            ThirdPyNotifyUrl = thirdPyNotifyUrl;
        }

        public List<ThirdPyCfgBean> getThirdPyCfg() {
            return ThirdPyCfg;
        }

        public void setThirdPyCfg(List<ThirdPyCfgBean> thirdPyCfg) {
            ThirdPyCfg = thirdPyCfg;
        }

        public static class ThirdPyCfgBean implements Serializable {
            /**
             * Code is the only field kept; other keys of an entry are dropped during parsing.
             */
            private String Code;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }
        }
    }
}
