/*
 * Builds a per-user location count sheet from the userLocationCountList model entry, with one
 * five-column row per report entry. The header sits in row 1 and row 0 stays empty. Data rows
 * start at row 2, so the row indexes in the two methods must be kept in step. Every data cell
 * shows a dash when its source value is null.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.UserLocationCountReport;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

//Purpose: To configure the excel report to show user location count report
public class UserLocationReportExcelView extends AbstractExcelView{
    /**
     * The model must hold a list under userLocationCountList, because setExcelRows iterates it
     * without a null check.
     */
    @Override
    protected void buildExcelDocument(Map map, HSSFWorkbook workbook, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

        // get data model which is passed by the Spring container
        List<UserLocationCountReport> locationCount=(List<UserLocationCountReport>)map.get("userLocationCountList");
        // create a new Excel sheet
        HSSFSheet sheet = workbook.createSheet("User Location Count Details Report");

        // create header row
        setExcelHeader(sheet);

        // create data rows
        setExcelRows(sheet, locationCount);
    }

    public void setExcelHeader(HSSFSheet excelSheet) {
        // Uses row 1 rather than row 0, which is why setExcelRows starts counting at 2.
        HSSFRow excelHeader = excelSheet.createRow(1);
        excelHeader.createCell(0).setCellValue("PartyContatct Id.");
        excelHeader.createCell(1).setCellValue("Name");
        excelHeader.createCell(2).setCellValue("Role");
        excelHeader.createCell(3).setCellValue("State");
        excelHeader.createCell(4).setCellValue("Location Count");

    }

    public void setExcelRows(HSSFSheet excelSheet, List<UserLocationCountReport> locationCount) {
        // The first data row sits directly below the header in row 1.
        int record = 2;

        for (UserLocationCountReport user : locationCount) {
            HSSFRow excelRow = excelSheet.createRow(record++);
            if(user.getPartycontactId()!=null) {
                // The id is written through toString, so the cell holds text rather than a number.
                excelRow.createCell(0).setCellValue(user.getPartycontactId().toString());
            }
            else{
                excelRow.createCell(0).setCellValue("-");
            }
            // Both name parts must be present; if either is null, the whole cell shows a dash
            // instead of a partial name.
            if(user.getFirst_name()!=null && user.getLast_name()!=null) {
                excelRow.createCell(1).setCellValue(user.getFirst_name() + " " + user.getLast_name());
            }
            else{
                excelRow.createCell(1).setCellValue("-");
            }
            if(user.getRoleName()!=null) {
                excelRow.createCell(2).setCellValue(user.getRoleName());
            }
            else{
                excelRow.createCell(2).setCellValue("-");
            }
            if(user.getStateName()!=null) {
                excelRow.createCell(3).setCellValue(user.getStateName());
            }
            else{
                excelRow.createCell(3).setCellValue("-");
            }
            if(user.getLocation_count()!=null) {
                // Like the id, the count is stored as text rather than as a numeric cell value.
                excelRow.createCell(4).setCellValue(user.getLocation_count().toString());
            }
            else{
                excelRow.createCell(4).setCellValue("-");
            }

        }
    }
}
