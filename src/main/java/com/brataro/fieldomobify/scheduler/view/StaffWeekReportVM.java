package com.brataro.fieldomobify.scheduler.view;

public class StaffWeekReportVM {
}
