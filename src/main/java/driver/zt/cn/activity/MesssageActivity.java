/*
 * Message list built on PagedListActivity. request(page) asks the model for one page of SIZE
 * items, and the model's callbacks hand the result to showPage or showFail. bindItem and
 * onItemClick supply the row text and open MsgDetailActivity for the tapped message.
 */
package driver.zt.cn.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.MsgInfo;
import driver.zt.cn.model.IMsgModel;
import driver.zt.cn.model.impl.MsgModelImp;
import driver.zt.cn.view.IMsgView;

import java.util.List;

public class MesssageActivity extends PagedListActivity<MsgInfo> implements IMsgView {
    private IMsgModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_list;
    }

    @Override
    protected void init() {
        setCentreTitle("消息");
        mModel = new MsgModelImp(this);
        initList("暂无消息");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // a message read in the detail screen shows as read
        load(1);
    }

    @Override
    protected void request(int page) {
        mModel.getMsgList(mToken, page, SIZE);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, MsgInfo item) {
        // Only a read status of "1" drops the unread prefix; any other value, null included, shows
        // it.
        helper.setText(R.id.tv_title, ("1".equals(item.getReadStatus()) ? "" : "[未读] ") + item.getTitle());
        helper.setText(R.id.tv_content, item.getCreateTime());
    }

    @Override
    protected void onItemClick(MsgInfo item) {
        // The id travels under MSG_ID, which MsgDetailActivity reads.
        startActivity(new Intent(mContext, MsgDetailActivity.class).putExtra(Constants.MSG_ID, item.getId()));
    }

    @Override
    public void getMsgSuccess(List<MsgInfo> msgs) {
        showPage(msgs);
    }

    @Override
    public void fail(int code, String msg) {
        showFail(code, msg);
    }
}
