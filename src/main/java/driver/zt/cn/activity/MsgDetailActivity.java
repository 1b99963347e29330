/*
 * Shows one message. The id from the MSG_ID extra is fetched once in init. On success the title
 * goes in the title field and the creation time, a blank line and the content go in the body. The
 * item_text layout sits inside the base title-bar frame.
 */
package driver.zt.cn.activity;

import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.MsgInfo;
import driver.zt.cn.model.impl.MsgDetailModelImp;
import driver.zt.cn.view.IMsgDetailView;

public class MsgDetailActivity extends BaseActivity implements IMsgDetailView {

    @Override
    protected int getLayoutID() {
        return R.layout.item_text;
    }

    @Override
    protected void init() {
        setCentreTitle("消息详情");
        new MsgDetailModelImp(this).getMsgInfo(getIntent().getStringExtra(Constants.MSG_ID));
    }

    @Override
    public void getMsgInfoSuccess(MsgInfo info) {
        ((TextView) findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(info.getCreateTime() + "\n\n" + info.getContent());
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
