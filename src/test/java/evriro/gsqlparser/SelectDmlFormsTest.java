package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static evriro.gsqlparser.DmlTest.first;
import static org.junit.Assert.*;

public class SelectDmlFormsTest {

    @Test
    public void forUpdateWaitAndOf() {
        TSelectSqlStatement s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE WAIT 5");
        assertTrue(s.getForUpdateClause().isWait());
        assertEquals("5", s.getForUpdateClause().getWaitValue());
        s = first(EDbVendor.dbvoracle, "SELECT * FROM emp FOR UPDATE OF sal NOWAIT");
        assertEquals(TForUpdate.EForUpdateType.forUpdateOf, s.getForUpdateClause().getForUpdateType());
        assertTrue(s.getForUpdateClause().isNowait());
    }
}
