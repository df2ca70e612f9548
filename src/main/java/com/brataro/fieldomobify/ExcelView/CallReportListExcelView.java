/*
 * Exports sales orders as a call report sheet: one row per order below a 7-column header, then a
 * summary row with the summed order totals. Creation dates are shifted from UTC to the zone stored
 * in the HTTP session under "timezone" before formatting. A session without that attribute passes
 * null as the target zone to the conversion.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.commons.DateConversions;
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

public class CallReportListExcelView extends AbstractExcelView{
	
	@Override
	protected void buildExcelDocument( Map<String, Object> model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// The zone name is read once per request and passed down to every row.
		String timeZone=(String)request.getSession().getAttribute("timezone");
		HSSFSheet sheet = workbook.createSheet("Call Report ExcelView");
		setExcelHeader(sheet);
	
		// The model key is spelled "SalesOrderlist" exactly. The same list feeds both the rows and
		// the totals below.
		List<SalesOrder>  salesOrderList =(List<SalesOrder>)model.get("SalesOrderlist");
		setExcelRows(sheet, salesOrderList,timeZone);
		
		// Counting and summing repeat the row loop over the list rather than reading back from the
		// sheet.
		int totalcount=0;
		Double amount=0.0;
		for(SalesOrder so : salesOrderList){
			amount=amount+so.getTotal();
			totalcount++;
			}		
		// Orders occupy rows 1..n, so n+2 leaves one blank row before the total. For example, 3
		// orders fill rows 1–3, row 4 stays empty, and the total lands in row 5 with its label
		// under "Assign To" and the amount under the "Total" header.
		HSSFRow excelRows= sheet.createRow(totalcount+2);
		excelRows.createCell(4).setCellValue("Total");
		excelRows.createCell(5).setCellValue(amount);
	}
	
	public void setExcelHeader(HSSFSheet sheet) {
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Ref No");
		excelHeader.createCell(1).setCellValue("Customer");
		excelHeader.createCell(2).setCellValue("Created Date");
		excelHeader.createCell(3).setCellValue("Address");
		excelHeader.createCell(4).setCellValue("Assign To");
		excelHeader.createCell(5).setCellValue("Total");
		excelHeader.createCell(6).setCellValue("Status");
		
	}
	
	public void setExcelRows(HSSFSheet sheet, List<SalesOrder> salesOrderList,String timeZone){
        
		int record = 1;
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
	       for(SalesOrder salesOrder : salesOrderList){
           HSSFRow excelRow = sheet.createRow(record++);
           excelRow.createCell(0).setCellValue(salesOrder.getOrderNumber());
           excelRow.createCell(1).setCellValue(salesOrder.getParty().getPartyName());
           // The created date is converted from UTC to the session zone via DateConversions, then
           // formatted as month/day/year with 12-hour time.
           excelRow.createCell(2).setCellValue(sDf.format(DateConversions.convertTimeZone(salesOrder.getCreateDate(), "UTC",timeZone)));
           excelRow.createCell(3).setCellValue(salesOrder.getLocation().getArea());
           excelRow.createCell(4).setCellValue(salesOrder.getPartyContact().getFirstName()+" "+salesOrder.getPartyContact().getLastName());
           excelRow.createCell(5).setCellValue(salesOrder.getTotal());
           excelRow.createCell(6).setCellValue(salesOrder.getOrderStatus());
         
       }
	}
}
