package com.brataro.fieldomobify.pojo;

public class Role {
}
