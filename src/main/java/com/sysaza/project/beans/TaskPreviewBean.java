/*
 * Holds a task's preview reply: the outcome, a message, and a data block with the task's name, one
 * video address, one picture address and a list of video items. Each item has a tag, an icon
 * address and a video address. Gson fills the fields by name and leaves null where a key is
 * absent.
 */
package com.sysaza.project.beans;

import java.util.List;

/**
 * A platform task's preview. play marks the item track playing on screen and is not sent by the
 * server.
 */
public class TaskPreviewBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int platformTaskId;
        private String taskName;
        private String taskVideoUrl;
        private String taskPictureUrl;
        /**
         * Null, not empty, when the reply has no list.
         */
        private List<TaskVideoListBean> taskVideoList;

        public int getPlatformTaskId() {
            return platformTaskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskVideoUrl() {
            return taskVideoUrl;
        }

        public String getTaskPictureUrl() {
            return taskPictureUrl;
        }

        public List<TaskVideoListBean> getTaskVideoList() {
            return taskVideoList;
        }

        public static class TaskVideoListBean {
            private String videoTag;
            private String videoIcoUrl;
            private String videoUrl;
            /**
             * Gson leaves play false on every parsed item. Nothing here clears the other items'
             * flags, so marking one item leaves earlier marks as they were.
             */
            private boolean play;

            public String getVideoTag() {
                return videoTag;
            }

            public String getVideoIcoUrl() {
                return videoIcoUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
