/*
 * Maps the switch response into nested read-only groups: a status plus one data object holding
 * four switch groups, for ads, self-media, third-party ads and payment. There are no setters or
 * constructors, so values arrive only through reflection-based parsing such as Gson's. A key
 * missing from the response leaves its field null, and a missing group makes its getter on
 * DataBean return null, so callers must check each level before reading a switch.
 */
package com.jalnoren.bean;

/***
 * 广告与功能开关: every value is a String switch, stored by AdPreloader through SpUtil.
 */
public class OpenTypeBean {

    /**
     * The response's own result code, kept apart from the switches in data.
     */
    private String status;
    /**
     * Null when the response carries no data object, and then every switch below is out of reach.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the four switch sets; each getter returns null when its group is absent from the
     * response.
     */
    public static class DataBean {
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;

        public AdBean getAd() {
            return ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        /**
         * Ad switches, one per slot, each kept as the String the response gave; nothing here
         * converts or checks them.
         */
        public static class AdBean {
            private String banner;
            private String startUp;
            private String infix;
            private String parentBanner;
            private String paster;
            private String rest;
            private String unlock;
            private String custom;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getInfix() {
                return infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public String getRest() {
                return rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public String getCustom() {
                return custom;
            }
        }

        /**
         * Self-media switches; several names repeat those of AdBean (banner, startUp, infix), yet
         * the two groups are separate objects and neither falls back to the other.
         */
        public static class MediaBean {
            private String banner;
            private String startUp;
            private String shutDown;
            private String infix;
            private String welcomeRe;
            private String gameRe;
            private String push;
            private String box;
            private String introduction;
            private String natural;
            private String mvRe;
            private String donwloadType;
            private String pay4Ad;
            private String adWallState;
            private String boxStyle;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public String getPush() {
                return push;
            }

            public String getBox() {
                return box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getNatural() {
                return natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }
        }

        /**
         * Switches for third-party networks: banner and start-up slots plus netWork, each held as
         * an unparsed String.
         */
        public static class ThirdAdBean {
            private String banner;
            private String startUp;
            private String netWork;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getNetWork() {
                return netWork;
            }
        }

        /**
         * Payment switches: an overall payState and one per payment channel, all read-only
         * Strings.
         */
        public static class PayBean {
            private String payState;
            private String aliPayState;
            private String bdPayState;
            private String wxPayState;

            public String getPayState() {
                return payState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }
        }
    }
}
