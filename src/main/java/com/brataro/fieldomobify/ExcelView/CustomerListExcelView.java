/*
 * Writes customer rows taken from raw Object[] results into a single sheet under a 9-column
 * header. Each list element is cast to Object[], and selected positions are cast to String. The
 * element layout of whatever is stored under "customerLIst" in the model must therefore match the
 * index map in setExcelRows.
 */
package com.brataro.fieldomobify.ExcelView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class CustomerListExcelView extends AbstractExcelView {

	@SuppressWarnings("unchecked")
	@Override
	protected void buildExcelDocument(@SuppressWarnings("rawtypes") Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		HSSFSheet sheet = workbook.createSheet("CustomerListExcelView");
		setExcelHeader(sheet);
		// The model key is spelled "customerLIst" exactly. A different key yields null, and
		// setExcelRows then fails on size().
		setExcelRows(sheet, (List<Object>) model.get("customerLIst"));
	}
	
	public void setExcelHeader(HSSFSheet sheet) {
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Name");
		excelHeader.createCell(1).setCellValue("Contact Person");
		excelHeader.createCell(2).setCellValue("Phone Number");
		excelHeader.createCell(3).setCellValue("Email");
		excelHeader.createCell(4).setCellValue("Adress");
		excelHeader.createCell(5).setCellValue("Site Name");
		excelHeader.createCell(6).setCellValue("Distributor");
		excelHeader.createCell(7).setCellValue("Route");
		excelHeader.createCell(8).setCellValue("State Name");
		
		

	    }
	
	public void setExcelRows(HSSFSheet sheet, List<Object> excelDAta){
        
		// Row 0 holds the header, so each customer takes one row from row 1 on.
		int record = 1;
       SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
       for(int i=0;i<excelDAta.size();i++){
           HSSFRow excelRow = sheet.createRow(record++);
           // Index map from source array to sheet column: 1 name, 8 contact person, 4 phone, 2
           // email, 5 address, 9 site, 7 distributor, 10 route, 11 state. Positions 0, 3 and 6 are
           // not written, and each element needs at least 12 entries, each of them a String or
           // null.
           Object[] customerDetails=(Object[])excelDAta.get(i);
			
           excelRow.createCell(0).setCellValue((String)customerDetails[1]);
           excelRow.createCell(1).setCellValue((String)customerDetails[8]);		 
           excelRow.createCell(2).setCellValue((String)customerDetails[4]);
           excelRow.createCell(3).setCellValue((String)customerDetails[2]);
           excelRow.createCell(4).setCellValue((String)customerDetails[5]);
           excelRow.createCell(5).setCellValue((String)customerDetails[9]);
           excelRow.createCell(6).setCellValue((String)customerDetails[7]);
           excelRow.createCell(7).setCellValue((String)customerDetails[10]);
           excelRow.createCell(8).setCellValue((String)customerDetails[11]);
           	
       }
	}
	
	
}
