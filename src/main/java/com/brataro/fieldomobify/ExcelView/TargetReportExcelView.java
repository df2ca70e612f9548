/*
 * Exports a target-versus-actual sheet from the model's "salesOrderlist" entry with one row per
 * order and a totals row. setExcelRows writes the date, a fixed 10 targeted calls, the customer
 * count, a fixed 20 planned productive calls, the customer count again as actual, a fixed 2000
 * target amount and the bill value. buildExcelDocument then walks the list again, adding the same
 * fixed numbers per order and parsing the customer counts, so the totals follow the rows only
 * while both loops keep the same constants.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.SalesOrder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class TargetReportExcelView extends AbstractExcelView 
{
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,HttpServletRequest request, HttpServletResponse response)throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("TargetReportSheet");
		setExcelHeader(sheet);
		
		// A missing list leaves this null and setExcelRows throws a NullPointerException.
		List<SalesOrder> userList = (List<SalesOrder>)model.get("salesOrderlist");
		setExcelRows(sheet, userList);
		// Counts orders; with n orders the data fills rows 1 to n and the totals go in row n+2,
		// leaving row n+1 blank.
		int record=0;
		Double targettedCall=0.0;
		Double totalCalls=0.0;
		Double plannedProductive=0.0;
		Double targetAmount=0.0;
		Double totalBillValue=0.0;
		for(SalesOrder u : userList)
		{
			record++;
				targettedCall=targettedCall+10.0;
				// The customer count is parsed as a double, so a non-numeric or null value throws
				// and no workbook is produced.
				totalCalls=totalCalls+Double.parseDouble(u.getCustomerCount());
				plannedProductive=plannedProductive+20.0;
				// Per-order constants add up: 3 orders give 30 targeted calls, 60 planned
				// productive calls and 6000 target amount.
				targetAmount=targetAmount+2000.0;
				totalBillValue=totalBillValue+u.getOrderSummaryAmount();
		}
		HSSFRow excelRow = sheet.createRow(record+2);
		excelRow.createCell(0).setCellValue("Total");
		excelRow.createCell(1).setCellValue(targettedCall);
		excelRow.createCell(2).setCellValue(totalCalls);
		excelRow.createCell(3).setCellValue(plannedProductive);
		// The actual productive calls total reuses totalCalls, matching the rows, where column 4
		// also shows the customer count.
		excelRow.createCell(4).setCellValue(totalCalls);
		excelRow.createCell(5).setCellValue(targetAmount);
		excelRow.createCell(6).setCellValue(totalBillValue);		

					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Date");
		excelHeader.createCell(1).setCellValue("Targetted Calls");
		excelHeader.createCell(2).setCellValue("Total Calls");
		excelHeader.createCell(3).setCellValue("Productive calls Planned");
		excelHeader.createCell(4).setCellValue("Productive calls Actual");
		excelHeader.createCell(5).setCellValue("Target Amount");
		excelHeader.createCell(6).setCellValue("Total bill value");		
	}
	public void setExcelRows(HSSFSheet sheet,List<SalesOrder> userList)
	{
		// Row 0 is the header, so orders start in row 1.
		int record = 1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		for(SalesOrder u : userList)
		{
			HSSFRow excelRow = sheet.createRow(record++);
			excelRow.createCell(0).setCellValue(dateFormat.format(u.getCreateDate()));
			excelRow.createCell(1).setCellValue(10);
			// The customer count is written as text, while the totals row holds it as a number.
			excelRow.createCell(2).setCellValue(u.getCustomerCount());
			excelRow.createCell(3).setCellValue(20);
			excelRow.createCell(4).setCellValue(u.getCustomerCount());
			excelRow.createCell(5).setCellValue(2000);
			excelRow.createCell(6).setCellValue(u.getOrderSummaryAmount());						
		}
	}
}
