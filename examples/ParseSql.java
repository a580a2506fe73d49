/*
 * Command-line example: it reads a SQL file as UTF-8 and parses it for the vendor named on the
 * command line. It prints every statement with its nested body statements, then every syntax
 * error. It exits with 0 when the parse found no error, 1 when it found some, and 2 on wrong
 * arguments.
 */
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Parses a SQL file and prints each statement's class, type and place (with the body statements of
 * blocks, loops and routines indented below it), then each syntax error.
 * Usage: java -cp target/classes examples/ParseSql.java <vendor> <file.sql>
 * where vendor is oracle, mssql, mysql, postgresql, teradata, ... (EDbVendor without "dbv").
 */
public class ParseSql {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ParseSql <vendor> <file.sql>");
            System.exit(2);
        }
        // The vendor argument is lower-cased and prefixed, so Oracle becomes dbvoracle; a name
        // with no matching constant makes valueOf throw IllegalArgumentException before the file
        // is read.
        TGSqlParser parser = new TGSqlParser(EDbVendor.valueOf("dbv" + args[0].toLowerCase()));
        parser.sqltext = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        // parse() returns the number of recorded syntax errors, and that count alone decides the
        // exit status below.
        int errors = parser.parse();
        print(parser.sqlstatements, "");
        for (TSyntaxError e : parser.getSyntaxErrors()) {
            System.out.printf("error: %s near '%s' at line %d, column %d%n", e.hint, e.tokentext, e.lineNo, e.columnNo);
        }
        System.exit(errors == 0 ? 0 : 1);
    }

    /** Each statement, then the body statements of a block, loop or routine, indented. */
    static void print(TStatementList statements, String indent) {
        for (int i = 0; i < statements.size(); i++) {
            TCustomSqlStatement stmt = statements.get(i);
            // Numbering restarts at 1 in each list, so a body statement is numbered within its
            // block; line and column come from the statement's first token.
            System.out.printf("%s%d: %s %s at line %d, column %d%n", indent, i + 1, stmt.getClass().getSimpleName(),
                    stmt.sqlstatementtype, stmt.getStartToken().lineNo, stmt.getStartToken().columnNo);
            if (stmt instanceof TBlockSqlStatement) print(((TBlockSqlStatement) stmt).getBodyStatements(), indent + "  ");
        }
    }
}
