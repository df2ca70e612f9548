package com.brataro.fieldomobify.exception;

public class UinvoiceException {
}
