package com.brataro.fieldomobify.pojo;

public class SystemLocation_latlon {
}
