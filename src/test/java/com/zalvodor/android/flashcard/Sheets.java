/*
 * Writes the spreadsheet files that the tests import, choosing the format by file extension. .ods
 * uses ODF Toolkit, .xls uses HSSF and any other name (.xlsx included) uses XSSF. rows[r][c]
 * becomes the string cell at row r and column c of one sheet.
 */
package com.zalvodor.android.flashcard;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Table;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the spreadsheet files the tests import: one sheet of rows, by file extension, after an
 * optional empty sheet in an Excel file.
 */
public final class Sheets {

    private Sheets() {
    }

    public static File write(File file, String sheetName, String[][] rows) throws Exception {
        // Same as the four-argument form, without the extra empty sheet.
        return write(file, null, sheetName, rows);
    }

    /** As above; an Excel file gets an empty sheet named emptySheetName before the rows' sheet. */
    public static File write(File file, String emptySheetName, String sheetName, String[][] rows) throws Exception {
        // Creates missing parent folders; mkdirs returning false for an existing folder is
        // ignored.
        file.getParentFile().mkdirs();
        // The ODS branch renames the document's first sheet and ignores emptySheetName.
        if (file.getName().endsWith(".ods")) {
            SpreadsheetDocument document = SpreadsheetDocument.newSpreadsheetDocument();
            Table table = document.getSheetByIndex(0);
            table.setTableName(sheetName);
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < rows[r].length; c++) {
                    // Column comes first in getCellByPosition.
                    table.getCellByPosition(c, r).setStringValue(rows[r][c]);
                }
            }
            document.save(file);
            return file;
        }
        // Try-with-resources closes both the workbook and the stream, even on failure.
        try (Workbook workbook = file.getName().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
             FileOutputStream out = new FileOutputStream(file)) {
            if (emptySheetName != null) {
                // Created first, so the empty sheet is index 0 and the rows' sheet is index 1.
                workbook.createSheet(emptySheetName);
            }
            Sheet sheet = workbook.createSheet(sheetName);
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                // Each row uses its own length, so rows may differ in width.
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
        }
        return file;
    }
}
