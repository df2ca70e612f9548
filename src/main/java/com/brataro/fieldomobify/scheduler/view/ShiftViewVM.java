package com.brataro.fieldomobify.scheduler.view;

public class ShiftViewVM {
}
