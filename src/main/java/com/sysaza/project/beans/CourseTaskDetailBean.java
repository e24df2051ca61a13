/*
 * Holds a course name and a three-level tree of units, nodes and tasks. CourseAdapter binds it at
 * the unit level and CourseChildPublishAdapter at the task level. The two on-screen flags are
 * changed in place on these beans, so they last only as long as the parsed object: a fresh reply
 * starts every unit closed and every task unticked.
 */
package com.sysaza.project.beans;

import java.util.List;

/**
 * A course's units, their nodes and the tasks of each node. show (unit open) and checked (task
 * ticked) are kept on screen and not sent by the server.
 */
public class CourseTaskDetailBean {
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
        private String gardenCourseName;
        private List<UnitCourseListBean> unitCourseList;

        public String getGardenCourseName() {
            return gardenCourseName;
        }

        public List<UnitCourseListBean> getUnitCourseList() {
            return unitCourseList;
        }

        public static class UnitCourseListBean {
            private String unitName;
            /**
             * False by default, so a unit stays closed until setShow(true) is called.
             */
            private boolean show;
            private List<NodeDetailListBean> nodeDetailList;

            public String getUnitName() {
                return unitName;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public List<NodeDetailListBean> getNodeDetailList() {
                return nodeDetailList;
            }

            public static class NodeDetailListBean {
                private String nodeName;
                private List<WillTaskDetailListBean> willTaskDetailList;

                public String getNodeName() {
                    return nodeName;
                }

                public List<WillTaskDetailListBean> getWillTaskDetailList() {
                    return willTaskDetailList;
                }

                public static class WillTaskDetailListBean {
                    /**
                     * Passed to PreviewTaskAct as text. setPlatformTaskId is the only setter on a
                     * server field in this tree.
                     */
                    private int platformTaskId;
                    private String taskName;
                    private String taskTypeName;
                    /**
                     * Flipped by CourseChildPublishAdapter on each tick; the bean is then handed
                     * to OnClickCheckBoxPosListener.
                     */
                    private boolean checked;

                    public int getPlatformTaskId() {
                        return platformTaskId;
                    }

                    public void setPlatformTaskId(int platformTaskId) {
                        this.platformTaskId = platformTaskId;
                    }

                    public String getTaskName() {
                        return taskName;
                    }

                    public String getTaskTypeName() {
                        return taskTypeName;
                    }

                    public boolean isChecked() {
                        return checked;
                    }

                    public void setChecked(boolean checked) {
                        this.checked = checked;
                    }
                }
            }
        }
    }
}
