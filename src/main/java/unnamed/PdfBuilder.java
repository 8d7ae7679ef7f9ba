/*
 * build creates the file and opens an iText document on a landscape A4 page. It fills a table with
 * one column per field: a header row of field texts, then one row per line, each cell cut from the
 * line's wa text by that field. Any exception is printed and the method returns normally, and the
 * finally block sets the viewer flag either way.
 */
package unnamed;

import android.os.Build;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.vallelia.cc.CCListItemDetail;
import com.vallelia.proxy.entitytypes.GtmRateCardDetToDatas;
import com.vallelia.proxy.entitytypes.GtmRateCardDetToFields;
import com.vallelia.tv18approvals.POListGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writes a rate card as a PDF table, testpdf.pdf in the folder AppState.openFile reads: one column
 * per field, titled with its text, each data line cut into the columns by the fields' offsets and
 * lengths. Sets CCListItemDetail.pdfViewerClosed when done, written or not.
 */
public class PdfBuilder {

    public void build(ArrayList<GtmRateCardDetToDatas> lines, ArrayList<GtmRateCardDetToFields> fields) {
        try {
            // From API 30 the folder is "external" under the app's own files directory, and before
            // that it is AppState.approvalDirectory.
            File file = new File(Build.VERSION.SDK_INT >= 30 ? POListGlobal.instance.getFilesDir() + "/external"
                    : AppState.approvalDirectory, "testpdf.pdf");
            // Creates any missing parent folders. The FileOutputStream then overwrites an existing
            // testpdf.pdf.
            file.getParentFile().mkdirs();
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            // An empty fields list gives a zero-column table, which iText rejects with an
            // exception, so the catch below runs.
            PdfPTable table = new PdfPTable(fields.size());
            for (GtmRateCardDetToFields field : fields) {
                table.addCell(field.getFieldtext());
            }
            for (GtmRateCardDetToDatas line : lines) {
                for (GtmRateCardDetToFields field : fields) {
                    table.addCell(cut(line.getWa(), field));
                }
            }
            document.add(table);
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CCListItemDetail.pdfViewerClosed = true;
        }
    }

    /** The field's part of a line, trimmed; a line shorter than the field gives what it has. */
    public static String cut(String line, GtmRateCardDetToFields field) {
        // With offset "3" and length "4", "ABCDEFGH" gives "DEFG", "ABCDE" gives "DE" and "AB"
        // gives "". An offset or length that is not a number throws NumberFormatException.
        int from = Math.min(Integer.parseInt(field.getOffset().trim()), line.length());
        int to = Math.min(from + Integer.parseInt(field.getLength().trim()), line.length());
        return line.substring(from, to).trim();
    }
}
