/*
 * Reply to resolving a line QR code, where data is one LineInfo describing the line, its order,
 * its send and receive addresses and its goods. LineInfo is Serializable, so it can be handed to
 * another screen in an Intent. Its id and lineId are separate values, so code that needs the line
 * must read lineId.
 */
package driver.zt.cn.entity.response;

import java.io.Serializable;

public class LineQrCodeIdResponse extends BaseResponse<LineQrCodeIdResponse.LineInfo> {

    public static class LineInfo implements Serializable {
        private String id;
        private String lineId;
        private String orderNo;
        private String lineName;
        private String sendAddress;
        private String receiveAddress;
        private String goodsName;

        public String getId() {
            return id;
        }

        public String getLineId() {
            return lineId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getLineName() {
            return lineName;
        }

        public String getSendAddress() {
            return sendAddress;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
