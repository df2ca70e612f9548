/*
 * Builds a monthly sales summary sheet from the model's "salesOrderlist" entry and appends a
 * totals row. buildExcelDocument writes the header in row 0, lets setExcelRows put one row per
 * summary from row 1, then walks the same list again to sum quantity, total and bill value. The
 * totals row is placed from the list size, so it depends on setExcelRows using exactly one row per
 * entry.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.SalesOrderReport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class MonthSalesSummeryReportExcelView extends AbstractExcelView 
{
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,HttpServletRequest request, HttpServletResponse response)throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("MonthSalesSummeryReportExcelView");
		setExcelHeader(sheet);
		// A null list here makes both setExcelRows and the totals loop fail with a
		// NullPointerException.
		List<SalesOrderReport> orderlist=(List<SalesOrderReport>) model.get("salesOrderlist");
		setExcelRows(sheet, orderlist);
		Double totalQty=0.0;
		Double totalAmount=0.0;
		Double totalWithTax=0.0;
		// Counts entries so the totals row can be placed after the last data row.
		int pointer=0;
		for(SalesOrderReport order:orderlist){
			pointer++;
			totalQty=totalQty+order.getQty();
			totalAmount=totalAmount+order.getTotal();
			totalWithTax=totalWithTax+order.getOrderSummaryAmount();
		}
       	// With n entries the data fills rows 1 to n, row n+1 stays blank, and the totals go in row
       	// n+2; for 3 entries that is row 5.
       	HSSFRow excelRow1 = sheet.createRow(pointer+2);
       	// The label sits in column 2 so the sums line up under the qty, Total and Total bill value
       	// columns; productive calls are not summed.
       	excelRow1.createCell(2).setCellValue("Total");
		excelRow1.createCell(3).setCellValue(totalQty);
		excelRow1.createCell(4).setCellValue(totalAmount);
		excelRow1.createCell(5).setCellValue(totalWithTax);
		
					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Date");
		excelHeader.createCell(1).setCellValue("Product");
		excelHeader.createCell(2).setCellValue("Productive Calls");
		excelHeader.createCell(3).setCellValue("qty");
		excelHeader.createCell(4).setCellValue("Total");
		excelHeader.createCell(5).setCellValue("Total bill value");		
	}
	public void setExcelRows(HSSFSheet sheet,List<SalesOrderReport> orderlist)
	{
		int record = 1;
		// Day-first date format for the Date column.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		for(SalesOrderReport order:orderlist){
			HSSFRow excelRow = sheet.createRow(record++);
			excelRow.createCell(0).setCellValue(dateFormat.format(order.getCreateDate()));
			excelRow.createCell(1).setCellValue(order.getProductBrand());
			excelRow.createCell(2).setCellValue(order.getCustomerCount());
			excelRow.createCell(3).setCellValue(order.getQty());
			excelRow.createCell(4).setCellValue(order.getTotal());
			excelRow.createCell(5).setCellValue(order.getOrderSummaryAmount());						
		}
	}
}
