/*
 * Parses the template before opening outPath, since resources start in order, so a template that
 * fails to parse never touches the output file. Each map entry then runs replaceText over the
 * whole document range in the map's iteration order, so a value containing a later key is replaced
 * again. Both streams close even on an exception.
 */
package common.office.word.template;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 用 Word 97 (.doc) 模板生成文档：把正文里的每个占位符换成对应的文字，写到 outPath。
 */
public class DocTemplate {

    public static void fill(InputStream template, String outPath, Map<String, String> replacements) throws IOException {
        try (HWPFDocument doc = new HWPFDocument(template);
             FileOutputStream out = new FileOutputStream(outPath)) {
            Range range = doc.getRange();
            for (Map.Entry<String, String> e : replacements.entrySet()) {
                range.replaceText(e.getKey(), e.getValue());
            }
            doc.write(out);
        }
    }
}
