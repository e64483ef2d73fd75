/*
 * A checked exception that carries a BillingResult. Every constructor ends in the (BillingResult,
 * Exception) one, which uses the result's message as the exception message and keeps the result
 * for getResult.
 */
package com.miroRia.cafe;

import unnamed.BillingResult;

public class IabExceptionCafe extends Exception {
    BillingResult mResult;

    public IabExceptionCafe(BillingResult r) {
        this(r, null);
    }

    public IabExceptionCafe(int response, String message) {
        this(new BillingResult(response, message));
    }

    public IabExceptionCafe(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabExceptionCafe(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResult getResult() {
        return mResult;
    }
}
