/*
 * Models a home-screen data reply: code and message wrap a DataBean with a server timestamp and
 * two activity blocks, one for the week activity and one for new users. The blocks are separate
 * static nested classes sharing the same startdt, enddt and activity_status trio. The week block
 * adds a banner path, and the new-user block adds a video path and its cover picture. There is no
 * logic; values are returned exactly as set.
 */
package com.prinetra.entity;

public class HomeDataBean {


    /**
     * msg : 查询成功
     * code : 1
     * data : {"servicedt":1552894776000,"week_data":{...}}
     */

    private String msg;
    private int code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * servicedt : 1552894776000
         * week_data : {...}
         */

        private long servicedt;
        /**
         * Key spelled week_data, while the sibling field is the camel-case xinUserData; the doc
         * comment sample lists only servicedt and week_data.
         */
        private WeekDataBean week_data;
        /**
         * Null until setXinUserData is called, so callers must check it before reading the
         * new-user block.
         */
        private NewUserDataBean xinUserData;

        public NewUserDataBean getXinUserData() {
            return xinUserData;
        }

        public void setXinUserData(NewUserDataBean xinUserData) {
            this.xinUserData = xinUserData;
        }

        /**
         * long because sample values such as 1552894776000 exceed the int maximum of 2147483647.
         */
        public long getServicedt() {
            return servicedt;
        }

        public void setServicedt(long servicedt) {
            this.servicedt = servicedt;
        }

        public WeekDataBean getWeek_data() {
            return week_data;
        }

        public void setWeek_data(WeekDataBean week_data) {
            this.week_data = week_data;
        }

        /**
         * Static nested so it can be created without a DataBean instance.
         */
        public static class WeekDataBean {
            /**
             * startdt : 1552894774986
             * home_banner_path : 首页横幅图片地址
             * enddt : 1552926776986
             * activity_status : 0
             */

            private long startdt;
            private String home_banner_path;
            private long enddt;
            /**
             * Stays 0 when unset; nothing here checks startdt or enddt against servicedt, so any
             * time-window check happens in the caller.
             */
            private int activity_status;

            public String getHome_banner_path() {
                return home_banner_path;
            }

            public void setHome_banner_path(String home_banner_path) {
                this.home_banner_path = home_banner_path;
            }

            public long getStartdt() {
                return startdt;
            }

            public void setStartdt(long startdt) {
                this.startdt = startdt;
            }


            public long getEnddt() {
                return enddt;
            }

            public void setEnddt(long enddt) {
                this.enddt = enddt;
            }


            public int getActivity_status() {
                return activity_status;
            }

            public void setActivity_status(int activity_status) {
                this.activity_status = activity_status;
            }
        }

        /**
         * Shares the field trio of WeekDataBean but has no common supertype, so code handling both
         * blocks must treat them separately.
         */
        public static class NewUserDataBean {
            /**
             * startdt : 1552894774986
             * home_video_pic : 首页视频封面地址
             * home_video : 首页视频地址
             * enddt : 1552926776986
             * activity_status : 0
             */

            private long startdt;
            /**
             * Cover image path, kept separate from the video path in home_video.
             */
            private String home_video_pic;
            private String home_video;
            private long enddt;
            private int activity_status;

            public String getHome_video_pic() {
                return home_video_pic;
            }

            public void setHome_video_pic(String home_video_pic) {
                this.home_video_pic = home_video_pic;
            }

            public long getStartdt() {
                return startdt;
            }

            public void setStartdt(long startdt) {
                this.startdt = startdt;
            }

            public long getEnddt() {
                return enddt;
            }

            public void setEnddt(long enddt) {
                this.enddt = enddt;
            }

            public int getActivity_status() {
                return activity_status;
            }

            public void setActivity_status(int activity_status) {
                this.activity_status = activity_status;
            }

            public String getHome_video() {
                return home_video;
            }

            public void setHome_video(String home_video) {
                this.home_video = home_video;
            }
        }
    }
}
