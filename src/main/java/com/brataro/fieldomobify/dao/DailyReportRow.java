package com.brataro.fieldomobify.dao;

public class DailyReportRow {
}
