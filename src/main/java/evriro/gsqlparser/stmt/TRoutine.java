/*
 * Holds the parts of a routine definition as plain fields: return type, name, language and body.
 * Language and body are each kept twice, as a string and as a constant node. Nothing in the class
 * parses; outside code fills the fields through the setters, and all other behaviour comes from
 * TCommonStoredProcedureSqlStatement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

public class TRoutine extends TCommonStoredProcedureSqlStatement
{
   public TRoutine( EDbVendor dbvendor )
   {
      super( dbvendor );
   }

   /**
    * Stays null until setReturnDataType is called, so callers must handle a routine with no return
    * type.
    */
   private TTypeName returnDataType = null;

   public TTypeName getReturnDataType( )
   {
      return returnDataType;
   }

   public void setReturnDataType( TTypeName returnDataType )
   {
      this.returnDataType = returnDataType;
   }

   private TObjectName routineName;

   public void setRoutineName( TObjectName routineName )
   {
      this.routineName = routineName;
   }

   public TObjectName getRoutineName( )
   {
      return routineName;
   }

   /**
    * Set apart from routineLanguageInConstant, and nothing here keeps the two in step, so either
    * may be null while the other is set.
    */
   private String routineLanguage;

   public void setRoutineLanguage( String routineLanguage )
   {
      this.routineLanguage = routineLanguage;
   }

   public String getRoutineLanguage( )
   {
      return routineLanguage;
   }

   private TConstant routineLanguageInConstant;

   public void setRoutineLanguageInConstant( TConstant routineLanguageInConstant )
   {
      this.routineLanguageInConstant = routineLanguageInConstant;
   }

   public TConstant getRoutineLanguageInConstant( )
   {
      return routineLanguageInConstant;
   }

   /**
    * Like the language, the body is stored twice, here and in routineBodyInConstant, each set by
    * its own setter.
    */
   private String routineBody;

   public void setRoutineBody( String routineBody )
   {
      this.routineBody = routineBody;
   }

   public String getRoutineBody( )
   {
      return routineBody;
   }

   private TConstant routineBodyInConstant;

   public void setRoutineBodyInConstant( TConstant routineBodyInConstant )
   {
      this.routineBodyInConstant = routineBodyInConstant;
   }

   public TConstant getRoutineBodyInConstant( )
   {
      return routineBodyInConstant;
   }
}
