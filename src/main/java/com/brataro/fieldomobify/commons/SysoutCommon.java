package com.brataro.fieldomobify.commons;

public class SysoutCommon {
}
