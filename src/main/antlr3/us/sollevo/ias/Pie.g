/** SystemVerilog assertions: [label :] assert property ( [@(posedge clk)] property ) ;
 *  Every token type that reaches the AST has a name, since Interpreter.getXML names
 *  each XML element after it.
 */
grammar Pie;

options {
    output = AST;
    ASTLabelType = PieAST;
}

tokens {
    ASSERTIONS;
    LABEL;
    SEQUENCE;
    ASSERT = 'assert';
    PROPERTY = 'property';
    POSEDGE = 'posedge';
    NEGEDGE = 'negedge';
    IMPLIES = '|->';
    IMPLIES_NEXT = '|=>';
    DELAY = '##';
    REPEAT = '[*';
    OR = '||';
    AND = '&&';
    NOT = '!';
}

@header { package us.sollevo.ias; }
@lexer::header { package us.sollevo.ias; }

@members {
    public InterpreterListener listener;

    public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
        listener.error(getErrorMessage(e, tokenNames), e.token);
    }
}

@lexer::members {
    public InterpreterListener listener;

    public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
        listener.error("line " + e.line + ": " + getErrorMessage(e, tokenNames));
    }
}

assertions
    : assertion+ EOF -> ^(ASSERTIONS assertion+)
    ;

assertion
    : (ID ':')? ASSERT PROPERTY '(' clock? property ')' ';'
        -> ^(ASSERT ^(LABEL ID)? clock? property)
    ;

clock
    : '@'! '('! (POSEDGE^ | NEGEDGE^) ID ')'!
    ;

property
    : sequence ((IMPLIES^ | IMPLIES_NEXT^) sequence)?
    ;

sequence
    : (d+=delayed | d+=repetition) (d+=delayed)*
        -> {$d.size() > 1}? ^(SEQUENCE $d+)
        -> $d+
    ;

delayed
    : DELAY^ (INT | '['! INT ':'! INT ']'!) repetition
    ;

repetition
    : orExpr (REPEAT^ INT (':'! INT)? ']'!)?
    ;

orExpr
    : andExpr (OR^ andExpr)*
    ;

andExpr
    : notExpr (AND^ notExpr)*
    ;

notExpr
    : NOT^ notExpr
    | primary
    ;

primary
    : ID
    | '('! sequence ')'!
    ;

ID  : NAME ('.' NAME)* ;

fragment
NAME : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;

INT : '0'..'9'+ ;

COMMENT : '//' ~('\n' | '\r')* { skip(); } ;

WS  : (' ' | '\t' | '\r' | '\n')+ { skip(); } ;
