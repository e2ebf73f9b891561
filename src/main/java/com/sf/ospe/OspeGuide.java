/*
 * Turns one semicolon-separated guide row into a name, a type code, some scalar values and two
 * derived objects. The static moments and loads go into an OspeLoadData, and four area values go
 * into an OspeMotionData. Parsing walks a single StringTokenizer forward, so each field is found
 * only by how many tokens were consumed before it.
 */
package com.sf.ospe;

import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeLog.Level;
import com.sf.ospe.util.OspeUtil;

import java.io.Serializable;
import java.util.StringTokenizer;

public class OspeGuide implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String CLASS = "OspeGuide";
	
	protected String name;
	protected String type; //0001 = LCD und 9999 = Mitnehmer
	protected OspeLoadData loadData;
	protected OspeMotionData motionData;
	protected double reibKoeff;
	protected double bewMasse0;
	protected double bewMasse100;
	protected double lZentZ;
	protected double dSR;
	
	
	public OspeGuide(String row) {
		// StringTokenizer skips empty fields, so an empty cell shifts every later value one
		// position left. The row needs at least 33 non-empty fields, or nextToken throws
		// NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(row, ";");
		String token;
		
		OspeLog.print(CLASS, Level.VERBOSE, "number of tokens: "+ tokenizer.countTokens());

		//Typ;Baureihe;Ref.Flaeche;Normteile;Mx statisch;My statisch;Mz statisch;Krafte Fx CE;Krafte Fy CE;A - stat + dyn-Anteil[mm2];B[mm2];C[mm2];C-plus[mm2];C-minus[mm2];E[mm2];F[mm2];G[mm2];K[mm2];L[mm2];M[mm2];O[mm2];P[mm2];Q[mm2];Reibungskoeffizient u;D[mm2];Getriebetyp;max.Mx dyn.;max.My dyn.;max.Mz dyn.;max.Mx dyn.;max.My dyn.;max.Mz dyn.;Gewicht 0mm[g];Gewicht 100mm[g];Laenge z Zentr.[mm];SR[mm];Lastfaktor
		name = tokenizer.nextToken();
		token = tokenizer.nextToken(); //baureihe
		token = tokenizer.nextToken(); // RefFlaeche
		type = tokenizer.nextToken(); // Normteile => 'Mitnehmer' 9999, LCD 0001
		
		//Momente
		double mxSta = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		double mySta = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		double mzSta = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		//Lasten
		double lz = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		double ly = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		//todo zusammensetztzung ermöglichen
		double motionA = OspeUtil.getDoubleGerman(tokenizer.nextToken()); //stat+dyn
		double motionB = OspeUtil.getDoubleGerman(tokenizer.nextToken());
				
		// Token 11 is skipped here, so motionC comes from token 12, counting from 0.
		token = tokenizer.nextToken();
		double motionC = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		//bis reibkoeff
		for (int i=14; i<=20; i++) token = tokenizer.nextToken(); 
		reibKoeff= OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		// Token 21 is skipped and motionD comes from token 22.
		token = tokenizer.nextToken();
		
		double motionD = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		//dyn Lasten
		for (int i=24; i<=29; i++) token = tokenizer.nextToken(); 
		
		bewMasse0 = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		bewMasse100 = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		lZentZ = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		dSR = OspeUtil.getDoubleGerman(tokenizer.nextToken());
		
		// The five-argument constructor leaves the dynamic moments at zero, so getMx, getMy and
		// getMz return the static values alone.
		loadData = new OspeLoadData(mxSta, mySta, mzSta, ly, lz);
		// The fifth value passed to OspeMotionData is fixed at 0.0 and is not read from the row.
		motionData = new OspeMotionData(motionA, motionB, motionC, motionD, 0.0); //todo fetch open motion
	}
	
	@Override
	public String toString() {
		return "Guide: "+ name + ")\n" +
				loadData + "\n" +  
				motionData; 
	}

	public OspeLoadData getLoadData() { return loadData; }
	public OspeMotionData getMotionData() { return motionData; }
	
	public String getName() { return name; }
	public String getType() { return type; }
	
	public double getBewMasse0() {return bewMasse0;}
	public double getBewMasse100() {return bewMasse100;}
	public double getLZentZ() {return lZentZ;}
	public double getReibKoeff() {return reibKoeff;}
	public double getDSR() {return dSR;}

	public static void main(String[] args) {
	}

}
