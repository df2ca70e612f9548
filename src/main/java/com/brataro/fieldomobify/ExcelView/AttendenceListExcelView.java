/*
 * Renders a list of attendance records as a one-sheet Excel workbook for a Spring MVC response.
 * buildExcelDocument creates the sheet, writes a fixed 12-column header into row 0, then writes
 * one row per Attendance starting at row 1. The values come from the attendance record itself and
 * from its staff member, and most missing values are written as "-". setExcelHeader and
 * setExcelRows both address cells by hard-coded index, so their column orders must stay in step.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.Attendance;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Role;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public class AttendenceListExcelView extends AbstractExcelView{

	@Override
	protected void buildExcelDocument(@SuppressWarnings("rawtypes") Map model, HSSFWorkbook workbook,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		HSSFSheet sheet = workbook.createSheet("Attendance List");
		setExcelHeader(sheet);
		// The model must hold the list under the key "attendanceList", and the raw cast assumes
		// every element is an Attendance.
		setExcelRows(sheet, (List<Attendance>) model.get("attendanceList"));
	}
	
	public void setExcelHeader(HSSFSheet sheet) {
		HSSFRow excelHeader = sheet.createRow(0);
		excelHeader.createCell(0).setCellValue("Id");
		excelHeader.createCell(1).setCellValue("Name");
		excelHeader.createCell(2).setCellValue("In Time");
		excelHeader.createCell(3).setCellValue("Out Time");
		excelHeader.createCell(4).setCellValue("Numbers of Hours");
		excelHeader.createCell(5).setCellValue("In Location");
		excelHeader.createCell(6).setCellValue("Out Location");
		excelHeader.createCell(7).setCellValue("Email Id");
		excelHeader.createCell(8).setCellValue("Role");
		excelHeader.createCell(9).setCellValue("Mobile No");
		excelHeader.createCell(10).setCellValue("Branch/Distributor");
		excelHeader.createCell(11).setCellValue("State");
		    
    }
	
	public void setExcelRows(HSSFSheet sheet, List<Attendance> attendanceList){
        
       // Row 0 belongs to the header, so data starts at 1. The post-increment gives each
       // attendance exactly one row.
       int record = 1;
       // Times are written as text, month first, on a 12-hour clock with an AM/PM marker, in the
       // JVM default time zone with no conversion.
       SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
       for(Attendance attendance : attendanceList){
           HSSFRow excelRow = sheet.createRow(record++);
           // getStaff() is dereferenced here without a check, so every attendance needs a staff
           // member.
           excelRow.createCell(0).setCellValue(attendance.getStaff().getId());
           excelRow.createCell(1).setCellValue(attendance.getStaff().getFirstName()+" "+attendance.getStaff().getLastName());
           if(attendance.getInTime() !=null){
           excelRow.createCell(2).setCellValue(sDf.format(attendance.getInTime()));
           }else{
        	   excelRow.createCell(2).setCellValue("-");  
           }
           if(attendance.getOutTime() !=null){
               excelRow.createCell(3).setCellValue(sDf.format(attendance.getOutTime()));
               }else{
            	   excelRow.createCell(3).setCellValue("-");  
               }
           if(attendance.getDisplayTime() !=null){
              excelRow.createCell(4).setCellValue(attendance.getDisplayTime());
               }else{
           excelRow.createCell(4).setCellValue("-");
               }
          
           if(attendance.getInAddress() !=null){
        	   excelRow.createCell(5).setCellValue(attendance.getInAddress());
               }else{
            	   excelRow.createCell(5).setCellValue("-");  
               }
           
           if(attendance.getOutAddress() !=null){
               excelRow.createCell(6).setCellValue(attendance.getOutAddress());
                   }else{
            excelRow.createCell(6).setCellValue("-");        
         }
           
           if(attendance.getStaff().getUsername() !=null){
        	   excelRow.createCell(7).setCellValue(attendance.getStaff().getUsername());
        	   }else{
        		   excelRow.createCell(7).setCellValue("-");  
        	   }
          // Each role with a name overwrites column 8, so with several roles only the last named
          // one remains. An empty role collection leaves the cell absent rather than "-".
          if(attendance.getStaff().getPartyContactRoles() !=null){           
           for(Role role:attendance.getStaff().getPartyContactRoles()){
        	  if(role.getName() !=null){
           excelRow.createCell(8).setCellValue(role.getName());
        	  }
           }
          }else{
        	  excelRow.createCell(8).setCellValue("-");  
          }
           
           if(attendance.getStaff().getMobileNo() !=null){
        	   excelRow.createCell(9).setCellValue(attendance.getStaff().getMobileNo());
        	   }else{
        		   excelRow.createCell(9).setCellValue("-");  
        	   }
          if(attendance.getStaff() !=null){
           		// Same overwrite pattern: the last branch in the array supplies the name, and an
           		// empty array leaves column 10 unset.
           		for(Branch branch:attendance.getStaff().getContactBranchArray()){  
           			excelRow.createCell(10).setCellValue(branch.getName());
              }
          }else{
        	  excelRow.createCell(10).setCellValue("-");    
        	  }
           if(attendance.getStaff() !=null){
                  		// Column 11 takes the state of the last branch that has one. Branches
                  		// without a state are skipped, so if none has a state the cell is never
                  		// created.
                  		for(Branch branch:attendance.getStaff().getContactBranchArray()){ 
                  	if(branch.getState() !=null){
                  		 excelRow.createCell(11).setCellValue(branch.getState().getStateName());
                  	  }
                     }
                 }else{
               	  excelRow.createCell(11).setCellValue("-");    
               	  } 
           
           
       }
	}
}
