/*
 * Stand-in for the card-encryption library's payload (the library is not served): the card fields that
 * SecurePaySDK encrypts into a token.
 */
package com.garrovo.pgw.sdk.android.securepay;

public class Payload {

    private String cardNo = "";
    private int expiryMonth;
    private int expiryYear;
    private int issuedMonth;
    private int issuedYear;
    private String securityCode = "";
    private String pin = "";
    private String paymentToken = "";

    public String getCardNo() { return cardNo; }

    public void setCardNo(String cardNo) { this.cardNo = cardNo; }

    public int getExpiryMonth() { return expiryMonth; }

    public void setExpiryMonth(int expiryMonth) { this.expiryMonth = expiryMonth; }

    public int getExpiryYear() { return expiryYear; }

    public void setExpiryYear(int expiryYear) { this.expiryYear = expiryYear; }

    public int getIssuedMonth() { return issuedMonth; }

    public void setIssuedMonth(int issuedMonth) { this.issuedMonth = issuedMonth; }

    public int getIssuedYear() { return issuedYear; }

    public void setIssuedYear(int issuedYear) { this.issuedYear = issuedYear; }

    public String getSecurityCode() { return securityCode; }

    public void setSecurityCode(String securityCode) { this.securityCode = securityCode; }

    public String getPin() { return pin; }

    public void setPin(String pin) { this.pin = pin; }

    public String getPaymentToken() { return paymentToken; }

    public void setPaymentToken(String paymentToken) { this.paymentToken = paymentToken; }
}
