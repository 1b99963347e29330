/*
 * One message as the server sends it, used as list rows in MsgListResponse.Page and as entries of
 * MsgInfoResponse; there are no setters, and createTime stays an unparsed string.
 */
package driver.zt.cn.entity.dto;

public class MsgInfo {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String readStatus; //"1" read

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadStatus() {
        return readStatus;
    }
}
