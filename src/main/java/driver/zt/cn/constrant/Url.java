/*
 * Collects server endpoints as implicitly public static final String constants. Most are built by
 * concatenating HTTP_ADDRESS with a relative path, so moving the server means editing that one
 * prefix; the agreement and protocol pages are written out in full instead. Every value is a
 * compile-time constant, so Java inlines it into calling classes, and a changed value takes effect
 * there only once those callers are recompiled.
 */
package driver.zt.cn.constrant;

/**
 * desc:接口地址
 */

public interface Url {

    /**
     * Ends in a slash, so each appended path starts without one; for example LOGIN resolves to
     * this prefix followed by cms/caravan/login.
     */
    String HTTP_ADDRESS = "https://cms.example/";

    /**
     * Not derived from HTTP_ADDRESS, so changing the prefix leaves this and ZUS_USERPROTOCOL
     * pointing at their own host.
     */
    String USER_AGREEMENT = "http://agreement.example/#/regAgreement";

    String ZUS_USERPROTOCOL = "http://agreement.example/#/xieyi";

    /**
     * These upload endpoints share the cms prefix but sit outside cms/caravan.
     */
    String OCR_ZUSE_PIC = HTTP_ADDRESS + "cms/uploadZeusFile"; //上传图片到ZEUS

    String UPLOAD_OCR = HTTP_ADDRESS + "cms/uploadOCR"; //上传图片地址

    String UPLOAD_PICTURE = HTTP_ADDRESS + "cms/uploadPicture"; //上传图片地址

    /**
     * The driver and car account endpoints from here on live under cms/caravan.
     */
    String QUERYCARISONLY = HTTP_ADDRESS + "cms/caravan/queryCarIsOnly"; //验证车牌是否是唯一的


    String LOGIN = HTTP_ADDRESS + "cms/caravan/login"; //登录接口

    String ADD_DRIVER = HTTP_ADDRESS + "cms/caravan/saveDriver"; //添加或更新司机信息

    String ADD_CAR = HTTP_ADDRESS + "cms/caravan/saveCar"; //添加或更新车辆信息

    String SINGN_CONTRACT = HTTP_ADDRESS + "cms/caravan/contract"; // 签订合同

    String BIND_BANK_CARD = HTTP_ADDRESS + "cms/caravan/bindBankCard"; // 绑定银行卡

    String QUERY_BANK_CARD = HTTP_ADDRESS + "cms/caravan/bankCard"; // 查询绑定的银行卡信息

    String QUERYDRIVER_INFO = HTTP_ADDRESS + "cms/caravan/queryDriver"; // 查询司机信息

    String QUERYWALLET_INFO = HTTP_ADDRESS + "cms/caravan/wallet"; // 查询司机钱包信息

    String QUERY_CAR = HTTP_ADDRESS + "cms/caravan/queryCar"; // 查询车辆信息

    String QUERYBILL_LIST = HTTP_ADDRESS + "cms/caravan/myBill"; // 我的运单

    String UNBIND_BANK_CARD = HTTP_ADDRESS + "cms/caravan/unbindBankCard";   // 解绑银行卡

    String DISCERNBINDBANKCARD = HTTP_ADDRESS + "cms/caravan/discernBindBankCard";

    String LOGIN_OUT = HTTP_ADDRESS + "cms/caravan/exit"; // 退出登录

    String VERTIFY_CODE = HTTP_ADDRESS + "cms/caravan/sendSmsCode"; //验证码

    String REGISTER = HTTP_ADDRESS + "cms/caravan/resister"; //注册

    /**
     * The constant names and paths do not line up one to one: SET_PWD, UPDATE_PWD and RESET_PWD
     * map to setPass, resetPassword and updatePassword respectively.
     */
    String SET_PWD = HTTP_ADDRESS + "cms/caravan/setPass"; //设置密码

    String UPDATE_PWD = HTTP_ADDRESS + "cms/caravan/resetPassword"; //设置新密码

    String RESET_PWD = HTTP_ADDRESS + "cms/caravan/updatePassword"; //修改密码

    /**
     * Lives under cms/ocr, like ELEMENTS_CHECK, rather than cms/caravan.
     */
    String OCR_TOKEN = HTTP_ADDRESS + "cms/ocr/requestToken";   //获取ocrToken

    /**
     * Waybill operations share the cms/caravan/waybill path; the entries outside it in this
     * stretch are ELEMENTS_CHECK, CAROCRTYPE, GETDRIVERQRCODE, CARINFORMATION and APP_UPDATE.
     */
    String UPLOAD_LOCATION = HTTP_ADDRESS + "cms/caravan/waybill/synchronizedWaybillTrack";  //上传定位信息

    String GETLINEQRCODEID = HTTP_ADDRESS + "cms/caravan/waybill/getLineQrCodeId"; //查询批次的信息

    String CREATELINEWAYBILL = HTTP_ADDRESS + "cms/caravan/waybill/createLineWaybill";  //生成反单

    String BATCHNUMBER = HTTP_ADDRESS + "cms/caravan/waybill/batchNumber";

    String GETINTRANSITWAYBILL = HTTP_ADDRESS + "cms/caravan/waybill/getIntransitWaybill";  //查询司机在途单

    String REPORTSTATUS = HTTP_ADDRESS + "cms/caravan/waybill/reportStatus";  //上报状态

    String GETCUSTOMERID = HTTP_ADDRESS + "cms/caravan/waybill/getCustomerId";  //选择法线点

    String UPLOADINVOICE = HTTP_ADDRESS + "cms/caravan/waybill/uploadInvoice";  //上传发票

    String EVALUATE = HTTP_ADDRESS + "cms/caravan/waybill/evaluate";  //评价

    String ELEMENTS_CHECK = HTTP_ADDRESS + "cms/ocr/elementsCheck";   //check 识别适合合拼图

    String CAROCRTYPE = HTTP_ADDRESS + "cms/caravan/caravan/carOcrType";   //车证年审信息

    String WAYBILLTRACK = HTTP_ADDRESS + "cms/caravan/waybill/waybillTrack";   //下载定位信息


    String SYNCPROVINCEPLATFORMINFOR = HTTP_ADDRESS + "cms/caravan/waybill/syncProvincePlatformInfor";

    String MSG_COUNT = HTTP_ADDRESS + "cms/caravan/waybill/queryCountMsg"; //消息count

    String GETLEADERSBYLINEID = HTTP_ADDRESS + "cms/caravan/waybill/getLeadersByLineId";  //查询此批次下的带队司机

    String CONFIRM_SHIPMENT = HTTP_ADDRESS + "cms/caravan/waybill/confirmShipment";  //单一运单审核

    String CONFIRM_SHIPMENTBATCH = HTTP_ADDRESS + "cms/caravan/waybill/confirmShipmentBatch";   //批量运单审核

    String WALL_BILL_LIST = HTTP_ADDRESS + "cms/caravan/waybill/waybillList"; //运单列表

    String WAYBILL_DETAILS = HTTP_ADDRESS + "cms/caravan/waybill/waybillDetails"; //运单详情

    String WAYBILL_RECORD = HTTP_ADDRESS + "cms/caravan/waybill/waybillRecord"; //运单记录

    String MSG_DETAIL = HTTP_ADDRESS + "cms/caravan/waybill/queryMessageDetails"; //消息详情

    String QUERY_MSG_LIST = HTTP_ADDRESS + "cms/caravan/waybill/queryMessageList"; //查询消息列表

    String GETDRIVERQRCODE = HTTP_ADDRESS + "cms/caravan/getDriverQrCode"; //获取司机二维码

    String CARINFORMATION = HTTP_ADDRESS + "cms/caravan/getCarInformation"; //获取车辆信息

    String APP_UPDATE = HTTP_ADDRESS + "cms/caravan/synAppVersions";   //APP更新

    /**
     * A standalone HTTPS address like the agreement pages above, so changing HTTP_ADDRESS does not
     * move it.
     */
    String UUSER_PROTOCOL = "https://agreement.example/#/user";

}
