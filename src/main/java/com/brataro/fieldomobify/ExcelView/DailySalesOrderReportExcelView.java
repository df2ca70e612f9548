/*
 * Builds a daily sales order report in which each order expands into a block of rows. The block is
 * a summary row with reference, customer, date, assignee, total and status, then a sub-header row
 * for product columns, then one row per line item, then an empty spacer. After the blocks,
 * buildExcelDocument recounts the same rows to place a grand total of quantities and amounts.
 * setExcelRows and the counting loop must agree on block size, or the total row will land on data
 * or drift away from it.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class DailySalesOrderReportExcelView extends AbstractExcelView{

	
	@Override
	protected void buildExcelDocument(Map<String, Object> model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		
		HSSFSheet sheet = workbook.createSheet("dailySalesOrderReportExcelView");
		setExcelHeader(sheet);
	
		List<SalesOrder>  salesOrderList =(List<SalesOrder>)model.get("salesOrderList");
		setExcelRows(sheet, salesOrderList);
		
		// totalCount mirrors the block layout: two rows for the order and its sub-header, one per
		// line item, and one spacer, which is 3 + n rows per order.
		int totalCount=0;
		Double quantity=0.0;
		Double amount=0.0;
		for(SalesOrder so : salesOrderList){
			totalCount++;
			totalCount++;
			for(SalesOrderDetails sod : so.getSalesOrderDetails()){
				totalCount++;
				quantity=quantity+sod.getQuantity();
			}
			amount=amount+so.getTotal();
			totalCount++;
			
			}
		// For example, one order with 2 items fills rows 1–4 and leaves row 5 as spacer.
		// totalCount is 5, so the total row is 7 and rows 5 and 6 stay empty.
		HSSFRow excelRows= sheet.createRow(totalCount+2);
		excelRows.createCell(4).setCellValue("Total");
		excelRows.createCell(5).setCellValue(quantity);
		excelRows.createCell(7).setCellValue(amount);
	}
	
	public void setExcelHeader(HSSFSheet sheet) {
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Refrence No");
		excelHeader.createCell(1).setCellValue("Customer");
		excelHeader.createCell(2).setCellValue("Created Date");
		excelHeader.createCell(3).setCellValue("Assigned To");
		excelHeader.createCell(4).setCellValue("Product Details");
		// Columns 5 and 6 have no label in row 0. Their labels appear on each order's sub-header
		// row.
		excelHeader.createCell(7).setCellValue("Total");
		excelHeader.createCell(8).setCellValue("Status");	
	}
	
	public void setExcelRows(HSSFSheet sheet, List<SalesOrder> salesOrderList){
        
       int record = 1;
       // Dates here are day-first with no time of day and no time zone conversion.
       SimpleDateFormat sDf = new SimpleDateFormat("dd/MM/yyyy");
       
       for(SalesOrder salesOrder : salesOrderList){
           HSSFRow excelRow = sheet.createRow(record++);
           HSSFRow excelRow1 = sheet.createRow(record++);
           excelRow.createCell(0).setCellValue(salesOrder.getOrderNumber());
           excelRow.createCell(1).setCellValue(salesOrder.getParty().getPartyName());
           excelRow.createCell(2).setCellValue(sDf.format(salesOrder.getCreateDate()));
           excelRow.createCell(3).setCellValue(salesOrder.getPartyContact().getFullName());
           excelRow1.createCell(4).setCellValue("Product Name");
           excelRow1.createCell(5).setCellValue("Quantity");
           excelRow1.createCell(6).setCellValue("Rate");
           // Line items start on the row after the sub-header. a tracks the next free row.
           int a=record;
       for(SalesOrderDetails salesOrderDetails : salesOrder.getSalesOrderDetails()){
    	   HSSFRow excelRow2 = sheet.createRow(a++); 
    	   excelRow2.createCell(4).setCellValue(salesOrderDetails.getProductDetails().getName());
    	   excelRow2.createCell(5).setCellValue(salesOrderDetails.getQuantity());
           excelRow2.createCell(6).setCellValue(salesOrderDetails.getRate());
       }
       // Resuming at a+1 rather than a skips one row, which becomes the empty spacer between
       // orders.
       record=a+1;
       // Total and status are written after the item loop, but they go into the order's first row
       // object.
       excelRow.createCell(7).setCellValue(salesOrder.getTotal());
       excelRow.createCell(8).setCellValue(salesOrder.getOrderStatus());
       }
}
}
