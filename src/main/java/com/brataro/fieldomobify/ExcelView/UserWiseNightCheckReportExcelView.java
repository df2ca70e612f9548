/*
 * Builds a night check sheet from the userwiseList model entry: a header row of six work order
 * columns, then one row per report entry. Visited dates are formatted as day/month/year, with a
 * dash when absent. The staff name is joined from the first and last name.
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

//Purpose: To configure the excel report to show user wise night check report
public class UserWiseNightCheckReportExcelView extends AbstractExcelView{
    @Override
    protected void buildExcelDocument(Map map, HSSFWorkbook workbook, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        // The model must hold a list under userwiseList, because setExcelRows iterates it without
        // a null check.
        List<UserReport> userwiseList=(List<UserReport>)map.get("userwiseList");
// create a new Excel sheet
        HSSFSheet sheet = workbook.createSheet("NightCheckReport");

        // create header row
        setExcelHeader(sheet);

        // create data rows
        setExcelRows(sheet, userwiseList);
    }
    public void setExcelHeader(HSSFSheet excelSheet) {
        HSSFRow excelHeader = excelSheet.createRow(0);
        excelHeader.createCell(0).setCellValue("WorkOrder Number");
        excelHeader.createCell(1).setCellValue("Visited Date");
        excelHeader.createCell(2).setCellValue("Customer Name");
        excelHeader.createCell(3).setCellValue("Service Name");
        excelHeader.createCell(4).setCellValue("AssignedStaff Name");
        excelHeader.createCell(5).setCellValue("Status");

    }
    public void setExcelRows(HSSFSheet excelSheet, List<UserReport> userwiseList) {
        int record = 1;
        // Shows the date only, day first, so a visit appears without its time of day.
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
        // Rows follow the list's order, starting at row 1 directly under the header.
        for (UserReport wise : userwiseList) {
            HSSFRow excelRow = excelSheet.createRow(record++);
            excelRow.createCell(0).setCellValue(wise.getWorkOrderNumber());
            // Only the visited date is null-checked; the other columns are written as the getters
            // return them.
            if(wise.getVisitedDate()!=null){
                excelRow.createCell(1).setCellValue(dateFormat.format(wise.getVisitedDate()));
            }
            else{
                excelRow.createCell(1).setCellValue("-");
            }

            excelRow.createCell(2).setCellValue(wise.getUnitName());
            excelRow.createCell(3).setCellValue(wise.getServiceName());
            // This is plain string concatenation, so a null name part appears as the text null
            // rather than a dash.
            excelRow.createCell(4).setCellValue(wise.getUserFirstName()+" "+wise.getUserLastName());
            excelRow.createCell(5).setCellValue(wise.getStatus());

        }
    }
}
