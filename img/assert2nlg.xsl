<?xml version="1.0" encoding="UTF-8"?>
<!--
  Turns the AST XML of SystemVerilog assertions (Interpreter.getXML) into a SimpleNLG
  NLGSpec request (xml/RealizerSchema.xsd in the SimpleNLG jar): one SENTENCE per ASSERT.
  Clauses are built with tunnel parameters:
    el     the name of the element that holds the clause (child or coord)
    lead   the front modifier of the first clause (if, then)
    after  the cycle range after which the first clause occurs, as (min, max)
    reps   the complements of the last clause (how many times in a row)
    modal  the modal of every clause (must, in the consequent)
    neg    whether the clauses are negated; a negated AND or OR is turned by De Morgan.
-->
<xsl:stylesheet version="2.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:xs="http://www.w3.org/2001/XMLSchema"
    xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
    xmlns:ias="urn:us.sollevo.ias"
    xmlns="http://simplenlg.googlecode.com/svn/trunk/res/xml"
    exclude-result-prefixes="xs ias">

  <xsl:output method="xml" indent="yes"/>

  <xsl:param name="p_tense" select="'PRESENT'"/>
  <xsl:param name="p_clockedge" select="false()" as="xs:boolean"/>
  <xsl:param name="p_user" select="''"/>
  <xsl:param name="p_ias_rev" select="''"/>

  <!-- "1 cycle", "5 cycles", "between 2 and 8 cycles" -->
  <xsl:function name="ias:count" as="xs:string">
    <xsl:param name="range" as="xs:integer*"/>
    <xsl:param name="unit" as="xs:string"/>
    <xsl:sequence select="if ($range[1] = $range[last()])
        then concat($range[1], ' ', $unit, if ($range[1] = 1) then '' else 's')
        else concat('between ', $range[1], ' and ', $range[last()], ' ', $unit, 's')"/>
  </xsl:function>

  <xsl:template match="/">
    <xsl:comment select="concat(' assert2nlg.xsl, IAS rev ', $p_ias_rev, ', user ', $p_user, ' ')"/>
    <NLGSpec>
      <Request>
        <Document cat="DOCUMENT">
          <xsl:apply-templates select="ASSERTIONS/ASSERT"/>
        </Document>
      </Request>
    </NLGSpec>
  </xsl:template>

  <!-- [at the rising edge of clk,] [if antecedent,] [then] consequent must occur. -->
  <xsl:template match="ASSERT">
    <xsl:variable name="prop" select="*[last()]"/>
    <xsl:variable name="imp" select="$prop[self::IMPLIES or self::IMPLIES_NEXT]"/>
    <xsl:variable name="edge" select="POSEDGE | NEGEDGE"/>
    <child xsi:type="DocumentElement" cat="SENTENCE">
      <child xsi:type="CoordinatedPhraseElement" conj=",">
        <xsl:if test="$p_clockedge and $edge">
          <coord xsi:type="StringElement">
            <val>at the <xsl:value-of select="if ($edge/self::POSEDGE) then 'rising' else 'falling'"/> edge of <xsl:value-of select="$edge/ID/@text"/></val>
          </coord>
        </xsl:if>
        <xsl:apply-templates select="$imp/*[1]">
          <xsl:with-param name="el" select="'coord'" tunnel="yes"/>
          <xsl:with-param name="lead" select="'if'" tunnel="yes"/>
        </xsl:apply-templates>
        <xsl:apply-templates select="($imp/*[2], $prop)[1]">
          <xsl:with-param name="el" select="'coord'" tunnel="yes"/>
          <xsl:with-param name="lead" select="'then'[$imp]" tunnel="yes"/>
          <xsl:with-param name="after" select="(1, 1)[$imp/self::IMPLIES_NEXT]" tunnel="yes"/>
          <xsl:with-param name="modal" select="'must'" tunnel="yes"/>
        </xsl:apply-templates>
      </child>
    </child>
  </xsl:template>

  <!-- A signal occurs: one clause. -->
  <xsl:template match="ID">
    <xsl:param name="el" tunnel="yes"/>
    <xsl:param name="lead" select="()" tunnel="yes"/>
    <xsl:param name="after" select="()" tunnel="yes"/>
    <xsl:param name="reps" select="()" tunnel="yes"/>
    <xsl:param name="modal" select="()" tunnel="yes"/>
    <xsl:param name="neg" select="false()" tunnel="yes"/>
    <xsl:element name="{$el}">
      <xsl:attribute name="xsi:type">SPhraseSpec</xsl:attribute>
      <xsl:attribute name="TENSE" select="$p_tense"/>
      <xsl:attribute name="NEGATED" select="$neg"/>
      <xsl:if test="exists($modal)">
        <xsl:attribute name="MODAL" select="$modal"/>
      </xsl:if>
      <xsl:for-each select="$lead">
        <frontMod xsi:type="StringElement"><val><xsl:value-of select="."/></val></frontMod>
      </xsl:for-each>
      <subj xsi:type="NPPhraseSpec"><head cat="NOUN"><base><xsl:value-of select="@text"/></base></head></subj>
      <vp xsi:type="VPPhraseSpec">
        <xsl:for-each select="(concat(ias:count($after, 'cycle'), ' later')[exists($after)], $reps)">
          <compl xsi:type="StringElement"><val><xsl:value-of select="."/></val></compl>
        </xsl:for-each>
        <head cat="VERB"><base>occur</base></head>
      </vp>
    </xsl:element>
  </xsl:template>

  <!-- Clauses joined by and / or; the first takes lead and after, the last takes reps. -->
  <xsl:template match="AND | OR | SEQUENCE">
    <xsl:param name="el" tunnel="yes"/>
    <xsl:param name="lead" select="()" tunnel="yes"/>
    <xsl:param name="after" select="()" tunnel="yes"/>
    <xsl:param name="reps" select="()" tunnel="yes"/>
    <xsl:param name="neg" select="false()" tunnel="yes"/>
    <xsl:element name="{$el}">
      <xsl:attribute name="xsi:type">CoordinatedPhraseElement</xsl:attribute>
      <xsl:attribute name="conj" select="if (self::SEQUENCE or boolean(self::AND) = not($neg)) then 'and' else 'or'"/>
      <xsl:for-each select="*">
        <xsl:variable name="first" select="position() = 1"/>
        <xsl:variable name="last" select="position() = last()"/>
        <xsl:apply-templates select=".">
          <xsl:with-param name="el" select="'coord'" tunnel="yes"/>
          <xsl:with-param name="lead" select="$lead[$first]" tunnel="yes"/>
          <xsl:with-param name="after" select="$after[$first]" tunnel="yes"/>
          <xsl:with-param name="reps" select="$reps[$last]" tunnel="yes"/>
        </xsl:apply-templates>
      </xsl:for-each>
    </xsl:element>
  </xsl:template>

  <xsl:template match="NOT">
    <xsl:param name="neg" select="false()" tunnel="yes"/>
    <xsl:apply-templates select="*">
      <xsl:with-param name="neg" select="not($neg)" tunnel="yes"/>
    </xsl:apply-templates>
  </xsl:template>

  <!-- ##N or ##[M:N] adds its cycles to those the element already comes after. -->
  <xsl:template match="DELAY">
    <xsl:param name="after" select="()" tunnel="yes"/>
    <xsl:variable name="range" select="INT/xs:integer(@text)"/>
    <xsl:variable name="base" select="if (exists($after)) then $after else (0, 0)"/>
    <xsl:apply-templates select="*[not(self::INT)]">
      <xsl:with-param name="after" select="($range[1] + $base[1], $range[last()] + $base[2])" tunnel="yes"/>
    </xsl:apply-templates>
  </xsl:template>

  <!-- [*N] or [*M:N]: N times in a row. -->
  <xsl:template match="REPEAT">
    <xsl:param name="reps" select="()" tunnel="yes"/>
    <xsl:apply-templates select="*[not(self::INT)]">
      <xsl:with-param name="reps" select="(concat(ias:count(INT/xs:integer(@text), 'time'), ' in a row'), $reps)" tunnel="yes"/>
    </xsl:apply-templates>
  </xsl:template>
</xsl:stylesheet>
