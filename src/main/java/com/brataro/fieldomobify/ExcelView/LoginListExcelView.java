/*
 * Renders the login report list from the model's "loginList" entry as a one-sheet Excel workbook
 * through Spring's AbstractExcelView. buildExcelDocument creates the sheet, has setExcelHeader
 * write the seven column titles into row 0, and then hands the list to setExcelRows, which writes
 * one row per report from row 1 down.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.LoginReport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

/**
 * This Class is for create excel format for login List
 *
 */
public class LoginListExcelView extends AbstractExcelView {
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
					throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("Not Attendance List");
		setExcelHeader(sheet);
		// Unchecked cast of the model entry; if "loginList" is absent the list is null and the
		// for-each in setExcelRows throws a NullPointerException.
		List<LoginReport> userList = (List<LoginReport>)model.get("loginList");
		setExcelRows(sheet, userList);
					}
	public void setExcelHeader(HSSFSheet sheet) 
	{
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Id");
		excelHeader.createCell(1).setCellValue("Name");
		excelHeader.createCell(2).setCellValue("Email Id");
		excelHeader.createCell(3).setCellValue("Mobile No");
		excelHeader.createCell(4).setCellValue("Branch/Distributor");
		excelHeader.createCell(5).setCellValue("State");
		excelHeader.createCell(6).setCellValue("Role");
	}
	public void setExcelRows(HSSFSheet sheet,List<LoginReport> userList)
	{
		// Starts at 1 because row 0 holds the header; post-increment puts the nth report in row n.
		int record = 1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		for(LoginReport u : userList){
			HSSFRow excelRow = sheet.createRow(record++);
			// The id is dereferenced with toString(), so a report with a null id stops the export.
			excelRow.createCell(0).setCellValue(u.getId().toString());
			// String concatenation renders a null first or last name as the text "null" rather
			// than failing.
			excelRow.createCell(1).setCellValue(u.getFirst_name()+" "+u.getLast_name());
			// Optional text fields fall back to "-" so every column cell exists and reads as
			// empty-but-present.
			if(u.getUserName()!=null)
			{
				excelRow.createCell(2).setCellValue(u.getUserName());
			}
			else
			{
				excelRow.createCell(2).setCellValue("-");
			}
			if(u.getMobile_no()!=null)
			{
				excelRow.createCell(3).setCellValue(u.getMobile_no());
			}
			else
			{
				excelRow.createCell(3).setCellValue("-");
			}
			if(u.getBranch_name()!=null)
			{
				excelRow.createCell(4).setCellValue(u.getBranch_name());
			}
			else
			{
				excelRow.createCell(4).setCellValue("-");
			}
			if(u.getState()!=null)
			{
				excelRow.createCell(5).setCellValue(u.getState());
			}
			else
			{
				excelRow.createCell(5).setCellValue("-");
			}
			if(u.getState()!=null)
			{
				excelRow.createCell(6).setCellValue(u.getState());
			}
			else
			{
				excelRow.createCell(6).setCellValue("-");
			}
			if(u.getName()!=null)
			{
				excelRow.createCell(6).setCellValue(u.getName());
			}
			else
			{
				excelRow.createCell(6).setCellValue("-");
			}
			
		}
	}
}
