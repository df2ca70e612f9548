/*
 * Turns a list of "~"-separated strings from the model's "listForStateWise" entry into a
 * state-wise monthly attendance sheet. The first string is a header record giving the number of
 * days, month, year, state and month name. Each later string is one employee record whose first
 * two fields fill the name and role columns and whose remaining fields are per-day values. One
 * Calendar is reused to mark Sundays both in the date header and in every employee row.
 */
package com.brataro.fieldomobify.ExcelView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

/**
 * This Class is for create excel format for Display Statewise MarkAttendance Details
 *
 */
public class StatewiseDetailAttendenceListExcelView extends AbstractExcelView {
	@SuppressWarnings("rawtypes")
	@Override
	protected void buildExcelDocument(Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
					throws Exception 
					{
		HSSFSheet sheet = workbook.createSheet("Statewise Attendance List");
		// The session must be present; the timezone attribute is read from it and passed along.
		String timezone=(String) request.getSession().getAttribute("timezone");
		List<String> attendanceList = (List<String>)model.get("listForStateWise");
		// Despite its name, setExcelHeader writes the whole sheet, titles and employee rows alike.
		setExcelHeader(sheet,attendanceList,timezone);
					}
	public void setExcelHeader(HSSFSheet sheet,List<String> attendanceDetail,String timezone) 
	{
		// A null or empty list writes nothing, leaving the sheet blank.
		if( attendanceDetail != null && attendanceDetail.size()>0){
			String[] headerDate=attendanceDetail.get(0).split("~");
			// The first header field is the number of day columns to write; it and the month and
			// year must be integers or parseInt throws NumberFormatException.
			int statewise=Integer.parseInt(headerDate[0]);
			int month=Integer.parseInt(headerDate[1]);
			int year=Integer.parseInt(headerDate[2]);
			String state = headerDate[3];
			String monthName = headerDate[4];
			HSSFRow excelHeader = sheet.createRow(0);
			excelHeader.createCell(0).setCellValue("State Name : "+state);
			excelHeader.createCell(2).setCellValue(" Month : "+monthName);
			Calendar calendar = Calendar.getInstance();
		
			HSSFRow excelRow = sheet.createRow(1);
			excelRow.createCell(0).setCellValue("Sr.No");
			excelRow.createCell(1).setCellValue("Employee Name");
			excelRow.createCell(2).setCellValue("Role");
			// Day i goes in column i+2, after Sr.No, Employee Name and Role; a first field of 30
			// fills columns 3 to 32.
			for(int i=1;i<=statewise;i++)
			{
				calendar.set(Calendar.DAY_OF_MONTH, i);
				calendar.set(Calendar.MONTH,month-1);
				calendar.set(Calendar.YEAR,year);
				if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
				{
					// Date labels read month/day/year; Sundays get a "Sunday" prefix.
					excelRow.createCell(i+2).setCellValue("Sunday "+month+"/"+i+"/"+year);
				}
				else
				{
					excelRow.createCell(i+2).setCellValue(""+month+"/"+i+"/"+year);
				}
			}
			
			// Starts at 1 to skip the header record; record k goes to row k+1, below the two title
			// rows, with k as its serial number.
			for(int statewiseDetail=1;statewiseDetail<attendanceDetail.size();statewiseDetail++)
			{
				String[] attendanceDateDetail=attendanceDetail.get(statewiseDetail).split("~");
				HSSFRow excelRows = sheet.createRow(statewiseDetail+1);
				excelRows.createCell(0).setCellValue(statewiseDetail);
				int columnValue=0;
				
				for(int j=0;j<attendanceDateDetail.length;j++)
				{
					// Fields 0 and 1 land in columns 1 and 2; field j from 2 on is day j-1 and
					// lands in column j+1, the same column as that day's header.
					if(j>=2)
					{
						// Month and year are set again on each pass so the shared Calendar gives
						// the day of week for this day; Sunday cells show "Sunday" whatever value
						// the record holds.
						calendar.set(Calendar.DAY_OF_MONTH,j-1);
						calendar.set(Calendar.MONTH,month-1);
						calendar.set(Calendar.YEAR,year);
						if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
						{
							excelRows.createCell(j+1).setCellValue("Sunday");
						}
						else
						{
							excelRows.createCell(j+1).setCellValue(attendanceDateDetail[j]);
						}
					}
					else
					{
						excelRows.createCell(j+1).setCellValue(attendanceDateDetail[j]);
					}
					
				}
			}
		}
	}
}
