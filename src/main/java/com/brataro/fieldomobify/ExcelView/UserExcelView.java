/*
 * Builds a one-sheet spreadsheet of user locations for a Spring MVC view. Spring passes the model
 * and a fresh workbook to buildExcelDocument, which reads the user list, writes the header row and
 * then writes one data row per user. The header and row methods must agree on column order,
 * because both address cells by the fixed indexes 0 to 5.
 */
package com.brataro.fieldomobify.ExcelView;

import com.brataro.fieldomobify.pojo.SystemLocation_latlon;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

//Purpose: To configure the excel report to show user location list
public class UserExcelView extends AbstractExcelView{
    /**
     * Called by Spring with the controller's model. The model must hold a list under userList,
     * because the row loop iterates it without a null check.
     */
    @Override
    protected void buildExcelDocument(Map map, HSSFWorkbook workbook, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

        // get data model which is passed by the Spring container
        List<SystemLocation_latlon> userList = (List<SystemLocation_latlon>) map.get("userList");

        // create a new Excel sheet
        HSSFSheet sheet = workbook.createSheet("User List");

        // create header row
        setExcelHeader(sheet);

        // create data rows
        setExcelRows(sheet, userList);
    }

    public void setExcelHeader(HSSFSheet excelSheet) {
        HSSFRow excelHeader = excelSheet.createRow(0);
        excelHeader.createCell(0).setCellValue("Id");
        excelHeader.createCell(1).setCellValue("Name");
        excelHeader.createCell(2).setCellValue("lat");
        excelHeader.createCell(3).setCellValue("log");
        excelHeader.createCell(4).setCellValue("address");
        excelHeader.createCell(5).setCellValue("created Date");

    }

    public void setExcelRows(HSSFSheet excelSheet, List<SystemLocation_latlon> userList) {
        int record = 1;
        // Uses a 12-hour clock with an AM/PM marker, so a time of 14:05:09 is written as 02:05:09
        // PM.
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        for (SystemLocation_latlon user : userList) {
            // Row 0 holds the header, so data starts at row 1, and the post-increment gives each
            // user the next row.
            HSSFRow excelRow = excelSheet.createRow(record++);
            excelRow.createCell(0).setCellValue(user.getImei());
            excelRow.createCell(1).setCellValue(user.getFirstName() +" "+user.getLastName());
            excelRow.createCell(2).setCellValue(user.getLat());
            excelRow.createCell(3).setCellValue(user.getLon());
            // Only the address has a null fallback; the other columns are written exactly as the
            // getters return them.
            if(user.getLastLocation()!=null) {
                excelRow.createCell(4).setCellValue(user.getLastLocation());
            }
            else{
                excelRow.createCell(4).setCellValue("-");
            }
            // There is no dash fallback here as there is for the address, so each user needs a
            // non-null datetime.
            excelRow.createCell(5).setCellValue(dateFormat.format(user.getDatetime()));

        }
    }
}
