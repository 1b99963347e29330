/*
 * Pairs a waybill number with an invoice address, the same two values uploadInvoice receives in
 * the order and bill-detail models.
 */
package driver.zt.cn.entity.request;

public class UploadInvoiceRequest {
    private String waybillNumber;
    private String invoiceUrl;

    public UploadInvoiceRequest(String waybillNumber, String invoiceUrl) {
        this.waybillNumber = waybillNumber;
        this.invoiceUrl = invoiceUrl;
    }
}
