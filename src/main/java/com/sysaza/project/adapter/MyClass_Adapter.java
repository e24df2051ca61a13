/*
 * Binds a teacher's classes into rows showing the class name and its join code after the "入班码："
 * prefix; taps on the out and copy views are reported through the library's child-click callback,
 * which passes the row position so the handler can find the class.
 */
package com.sysaza.project.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.project.R;
import com.sysaza.project.beans.CenterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyClass_Adapter extends BaseQuickAdapter<CenterBean.DataBean.TeacherClassInfoVoListBean, BaseViewHolder> {
    public MyClass_Adapter() {
        super(R.layout.item_myclass);
    }

    public int length;

    @Override
    protected void convert(BaseViewHolder helper, CenterBean.DataBean.TeacherClassInfoVoListBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getClassName());
        TextView code = helper.getView(R.id.code);
        code.setText("入班码：" + item.getAuthorizeCode());
        helper.addOnClickListener(R.id.out);
        ImageView copy = helper.getView(R.id.copy);
        helper.addOnClickListener(R.id.copy);
    }
}
