/*
 * Lays out attendance records transposed: each Attendance becomes one column, starting at column
 * 1. Rows 0–5 hold name, date, status, time in, time out and duration, with their labels in column
 * 0. buildExcelDocument reads the session's "timezone" and the model's "requiredAttendance" list
 * and hands both to setExcelHeader, which builds the whole sheet. Every row loop walks the list in
 * the same order with its own counter starting at 1, so a given column refers to the same
 * attendance in every row.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.pojo.Attendance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class DetailAttendenceListExcelView extends AbstractExcelView{

	@Override
	protected void buildExcelDocument(@SuppressWarnings("rawtypes") Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		HSSFSheet sheet = workbook.createSheet("Attendance List");
		String timeZone=(String)request.getSession().getAttribute("timezone");
		setExcelHeader(sheet,(List<Attendance>)model.get("requiredAttendance"),timeZone);
	}
		
	public void setExcelHeader(HSSFSheet sheet,List<Attendance> attendanceList,String timeZone) {
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
     	 // Two formats: sDf gives full 12-hour timestamps for time in and out, and sdf gives the
     	 // date alone for row 1.
     	 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		
         	 HSSFRow excelHeader = sheet.createRow(0);
         	 excelHeader.createCell(0).setCellValue("User Name");
         	 int i=1;
         	 for(Attendance attendance:attendanceList){
         	 excelHeader.createCell(i++).setCellValue(attendance.getStaff().getFullName());
         	 }
         	 HSSFRow excelRow = sheet.createRow(1);
         	 excelRow.createCell(0).setCellValue("Date");
         	 int j=1;
         	 for(Attendance attendance:attendanceList){
         	 // The in time is converted from UTC to the session zone, and only month/day/year is
         	 // kept.
         	 excelRow.createCell(j++).setCellValue(sdf.format(DateConversions.convertTimeZone(attendance.getInTime(), "UTC",timeZone)));
         	 }
         	
         	 
         	 HSSFRow excelRow2 = sheet.createRow(2);
          	 excelRow2.createCell(0).setCellValue("Status");
          	 int k=1;
         	 for(Attendance attendance:attendanceList){
         		 // getDay() returns 0 for Sunday. The weekday comes from the stored in time in the
         		 // JVM default zone, not the converted one, and Sunday columns show "Sunday"
         		 // instead of the attend value.
         		 Calendar cal=Calendar.getInstance();
               	 cal.setTime(attendance.getInTime());	
         		 if(cal.getTime().getDay() !=0){
         		
         	 excelRow2.createCell(k++).setCellValue(attendance.getAttend());
         	 }else{
         		 excelRow2.createCell(k++).setCellValue("Sunday");
         	
         		 }
         	 }
         	
         	 HSSFRow excelRow3 = sheet.createRow(3);
             excelRow3.createCell(0).setCellValue("Time In");
             int l=1;
             for(Attendance attendance:attendanceList){
         		
          		 	 // Time in is shown only when attend equals "P". Any other status, including
          		 	 // null, gives "-".
          		 	 if("P".equals(attendance.getAttend())){
         	     excelRow3.createCell(l++).setCellValue(sDf.format(DateConversions.convertTimeZone(attendance.getInTime(), "UTC",timeZone)));
          		 	 }else{
                    	 excelRow3.createCell(l++).setCellValue("-");
           		
         	     }
          	 }
         	 HSSFRow excelRow4 = sheet.createRow(4);
             excelRow4.createCell(0).setCellValue("Time Out");
             int m=1;
             for(Attendance attendance:attendanceList){
         		
           		 // Time out depends only on outTime being set, not on the status.
           		 if(attendance.getOutTime() != null){
           	     excelRow4.createCell(m++).setCellValue(sDf.format(DateConversions.convertTimeZone(attendance.getOutTime(), "UTC",timeZone)));
           		    }else{
           		    	excelRow4.createCell(m++).setCellValue("-");
           		    	
           		   	}
           	  }
             
             HSSFRow excelRow5 = sheet.createRow(5);
             excelRow5.createCell(0).setCellValue("Duration");
             int n=1;
             for(Attendance attendance:attendanceList){
             	
             	// Duration is written as returned, with no "-" substitute.
             	excelRow5.createCell(n++).setCellValue(attendance.getDisplayTime());
         	
              }
             
	
}
}
