/*
 * Class list reply whose records each give a class id and name. ChoiceClass_Adapter binds
 * RecordsBean rows and draws only className, so the id is not shown on screen.
 */
package com.sysaza.project.beans;

import java.util.List;

public class ClassListBean {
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
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int id;
            private String className;

            public int getId() {
                return id;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
