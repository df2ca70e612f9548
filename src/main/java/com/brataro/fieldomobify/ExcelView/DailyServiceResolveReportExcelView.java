/*
 * Exports per-user service report entries as one sheet. Row 0 holds a 6-column header, and each
 * UserReport from the model's "userwiseList" gets one row, with the visit date formatted day-first
 * or "-" when absent.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.UserReport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class DailyServiceResolveReportExcelView extends AbstractExcelView {

	@Override
	protected void buildExcelDocument(Map<String, Object> model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HSSFSheet sheet = workbook.createSheet("DailyServiceResolveReport");
		setExcelHeader(sheet);
		setExcelRows(sheet, (List<UserReport>) model.get("userwiseList"));
	
	}public void setExcelHeader(HSSFSheet sheet) {
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("WorkOrder Number");
		excelHeader.createCell(1).setCellValue("Visited Date");
		excelHeader.createCell(2).setCellValue("Customer Name");
		excelHeader.createCell(3).setCellValue("Service Name");
		excelHeader.createCell(4).setCellValue("AssignedStaff Name");
		excelHeader.createCell(5).setCellValue("Status");
	    
	    }
	public void setExcelRows(HSSFSheet sheet, List<UserReport> userwiseList){
        
       // Data starts at row 1 below the header, and each report takes exactly one row.
       int record = 1;
       SimpleDateFormat sDf = new SimpleDateFormat("dd/MM/yyyy");
       
       
       for(UserReport userReport:userwiseList){
    	   
    	   HSSFRow excelRow = sheet.createRow(record++);
           excelRow.createCell(0).setCellValue(userReport.getWorkOrderNumber());
           // Only the visited date is checked for null. The other columns are written as returned.
           if(userReport.getVisitedDate() != null){
           excelRow.createCell(1).setCellValue(sDf.format(userReport.getVisitedDate()));
           }else{
        	   excelRow.createCell(1).setCellValue("-");   
           }
           excelRow.createCell(2).setCellValue(userReport.getUnitName());
           excelRow.createCell(3).setCellValue(userReport.getServiceName());
           // First and last name are joined with a space. Through string concatenation, a null
           // part appears as the text "null".
           excelRow.createCell(4).setCellValue(userReport.getUserFirstName()+" "+userReport.getUserLastName());
           excelRow.createCell(5).setCellValue(userReport.getStatus());
	   
 }

}
}
