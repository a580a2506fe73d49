import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSyntaxError;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Parses a SQL file and prints each statement's class, type and place, then each syntax error.
 * Usage: java -cp target/classes examples/ParseSql.java <vendor> <file.sql>
 * where vendor is oracle, mssql, mysql, postgresql, teradata, ... (EDbVendor without "dbv").
 */
public class ParseSql {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ParseSql <vendor> <file.sql>");
            System.exit(2);
        }
        TGSqlParser parser = new TGSqlParser(EDbVendor.valueOf("dbv" + args[0].toLowerCase()));
        parser.sqltext = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        int errors = parser.parse();
        for (int i = 0; i < parser.sqlstatements.size(); i++) {
            TCustomSqlStatement stmt = parser.sqlstatements.get(i);
            System.out.printf("%d: %s %s at line %d, column %d%n", i + 1, stmt.getClass().getSimpleName(),
                    stmt.sqlstatementtype, stmt.getStartToken().lineNo, stmt.getStartToken().columnNo);
        }
        for (TSyntaxError e : parser.getSyntaxErrors()) {
            System.out.printf("error: %s near '%s' at line %d, column %d%n", e.hint, e.tokentext, e.lineNo, e.columnNo);
        }
        System.exit(errors == 0 ? 0 : 1);
    }
}
