/*
 * Keeps earthquake records in count-plus-array lists and turns them into the parallel column
 * arrays of a quakeSeisStruct, with magnitude range and start and end times. The add, modify and
 * remove methods never edit in place: each deep-copies items through copy, calls delete() on the
 * list it was given and returns a newly built list, so callers must keep the returned reference
 * and stop using the argument. Time text is parsed by getTimeStamp in month/day/year form and by
 * getTimeStampD in year-month-day form.
 */
package quake;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class quakeDataUtility {
	/**
	 * Selects which time string the zone-taking quakeGetSeismic parses: _UTC reads sUTC, _CENTRAL
	 * reads sCentral.
	 */
	public static final int _UTC=0;
	public static final int _CENTRAL=1;
	/**
	 * copies quakeDataListStruct to new quakeDataListStruct
	 */
	public static quakeDataListStruct copyList(quakeDataListStruct stIn) {
		int n=0;
		quakeDataListStruct stOut=null;
		if(stIn!=null) {
			stOut=new quakeDataListStruct();
			stOut.iCount=stIn.iCount;
			// Sized by iCount, so stIn.stItem must hold at least iCount entries; a null list gives
			// null, not an empty list.
			stOut.stItem=new quakeDataStruct[stIn.iCount];
			for(n=0;n<stIn.iCount;n++) {
				stOut.stItem[n]=copy(stIn.stItem[n]);
			}
		}
		return(stOut);
	}
	/**
	 * transfers quakeDataListStruct to new quakeDataListStruct and deletes original
	 */
	public static quakeDataListStruct transfer(quakeDataListStruct stIn) {
		quakeDataListStruct stOut=null;
		if(stIn!=null) {
			// The copy is taken before delete() runs on the input; nulling the parameter clears
			// only this local reference, not the caller's.
			stOut=copyList(stIn);
			stIn.delete();
			stIn=null;
		}
		return(stOut);
	}
	/**
	 * copies quakeDataStruct to new quakeDataStruct
	 */
	public static quakeDataStruct copy(quakeDataStruct stIn) {
		// A new struct is returned even for null input, so the result never aliases stIn; each
		// string field of stIn must be non-null, since new String on null throws
		// NullPointerException.
		quakeDataStruct stOut=new quakeDataStruct();
		if(stIn!=null) {
			stOut.sKEY=new String(stIn.sKEY);
			stOut.sUTC=new String(stIn.sUTC);
			stOut.sCentral=new String(stIn.sCentral);
			stOut.dMagnitude=stIn.dMagnitude;
			stOut.sMagType=new String(stIn.sMagType);
			stOut.dLatitude=stIn.dLatitude;
			stOut.dLongitude=stIn.dLongitude;
			stOut.depth=stIn.depth;
			stOut.state=new String(stIn.state);
			stOut.source=new String(stIn.source);
		}
		return(stOut);
	}
	/**
	 * adds item to quakeDataListStruct and returns updated list
	 */
	public static quakeDataListStruct add(quakeDataStruct stItem, quakeDataListStruct stListIn) {
		int n=0, iCount=0, iNew=0;
		quakeDataListStruct stListOut=null;
		quakeDataListStruct stTemp=null;
		// The new array is one slot longer than the old count, or one slot for a null list; for
		// example, three items give an array of four.
		if(stListIn!=null) {
			iCount=stListIn.iCount+1;
		}
		else {
			iCount=1;
		}
		stListOut=new quakeDataListStruct();
		stListOut.stItem=new quakeDataStruct[iCount];
		if(stListIn!=null) {
			if(stListIn.iCount>0) {
				for(n=0;n<stListIn.iCount;n++) {
					if(iNew<iCount) {
						stListOut.stItem[iNew]=copy(stListIn.stItem[n]);
						iNew++;
					}
				}
			}
			// The input list is deleted here, so the caller's old reference must not be used after
			// add returns.
			stListIn.delete();
			stListIn=null;
		}
		// The new item always lands last, at index iNew, which equals the old count after the
		// loop.
		stListOut.stItem[iNew]=new quakeDataStruct();
		stListOut.stItem[iNew]=copy(stItem);
		iNew++;
		stListOut.iCount=iNew;
		// The working list is copied once more into a list sized exactly iNew before being
		// deleted; with three old items the result has four.
		stTemp=new quakeDataListStruct();
		stTemp.stItem=new quakeDataStruct[iNew];
		stTemp.iCount=iNew;
		for(n=0;n<stListOut.iCount;n++) {
			stTemp.stItem[n]=copy(stListOut.stItem[n]);
		}
		stListOut.delete();
		stListOut=null;
		return(stTemp);
	}
	/**
	 * replaces the items matching the key with the modified item and returns updated list
	 */
	public static quakeDataListStruct modify(String sKEY, quakeDataStruct stItem, quakeDataListStruct stListIn) {
		int n=0;
		quakeDataListStruct stListTemp=null;
		if(stListIn!=null) {
			stListTemp=new quakeDataListStruct();
			stListTemp.stItem=new quakeDataStruct[stListIn.iCount];
			stListTemp.iCount=stListIn.iCount;
			if(stListIn.iCount>0) {
				for(n=0;n<stListIn.iCount;n++) {
					// Every item whose key equals sKEY is replaced, so duplicate keys all receive
					// copies of the same new item; sKEY must be non-null, and the length never
					// changes.
					if(sKEY.equals(stListIn.stItem[n].sKEY)) {
						stListTemp.stItem[n]=copy(stItem);
					}
					else {
						stListTemp.stItem[n]=copy(stListIn.stItem[n]);
					}
				}
			}
			// After the input is deleted, the replaced items are copied into a fresh struct held
			// by the parameter variable, and that fresh struct is what is returned.
			stListIn.delete();
			stListIn=null;
			stListIn=new quakeDataListStruct();
			stListIn.stItem=new quakeDataStruct[stListTemp.iCount];
			stListIn.iCount=stListTemp.iCount;
			for(n=0;n<stListTemp.iCount;n++) {
				stListIn.stItem[n]=copy(stListTemp.stItem[n]);
			}
			stListTemp.delete();
			stListTemp=null;
		}
		return(stListIn);
	}
	/**
	 * removes quakeDataStruct matching the key from quakeDataListStruct and returns updated list
	 */
	public static quakeDataListStruct remove(String sKEY, quakeDataListStruct stListIn) {
		int n=0, iCount=0, iNew=0, iDesired=-1;
		quakeDataListStruct stListOut=null;
		quakeDataListStruct stListTemp=null;
		iNew=0;
		if(stListIn==null) return(null);
		// A one-item list whose key matches yields null, not an empty list, so callers must handle
		// null here as well as for null input.
		if(stListIn.iCount==1 && sKEY.equals(stListIn.stItem[0].sKEY)) {
			stListIn.delete();
			stListIn=null;
			stListOut=null;
			return(stListOut);
		}
		if(stListIn!=null) {		
			// Room for every item, since a key that no item has removes nothing.
			iCount=stListIn.iCount;
			stListOut=new quakeDataListStruct();
			stListOut.stItem=new quakeDataStruct[iCount];
			// The scan keeps the last matching index, so at most one item is removed; with keys A,
			// B, A and sKEY A, iDesired is 2 and the result is A, B.
			for(n=0;n<stListIn.iCount;n++) {
				if(sKEY.equals(stListIn.stItem[n].sKEY)) {
					iDesired=n;
				}
			}
		}
		if(stListIn!=null) {
			if(stListIn.iCount>0) {
				for(n=0;n<stListIn.iCount;n++) {
					// When no key matches, iDesired stays -1, so every item is copied.
					if(iNew<iCount && n!=iDesired) {
						stListOut.stItem[iNew]=copy(stListIn.stItem[n]);
						iNew++;
					}
				}
			}
			stListIn.delete();
			stListIn=null;
		}
		// The result is trimmed to iNew; four items with one match give three.
		stListOut.iCount=iNew;
		stListTemp=new quakeDataListStruct();
		stListTemp.stItem=new quakeDataStruct[iNew];
		stListTemp.iCount=iNew;
		for(n=0;n<stListOut.iCount;n++) {
			stListTemp.stItem[n]=copy(stListOut.stItem[n]);
		}
		stListOut.delete();
		stListOut=null;
		return(stListTemp);
	}
	/**
	 * returns quakeSeisStruct from quakeDataListStruct
	 */
	public static quakeSeisStruct quakeGetSeismic(int i_ZULU_TIME_ZONE, quakeDataListStruct stListIn) {
		int n=0, iCount=0;
		quakeSeisStruct stOut=null;
		// A null or empty list returns null.
		if(stListIn!=null && stListIn.iCount>0) {
			stOut=new quakeSeisStruct();
			stOut.ts=new Timestamp[stListIn.iCount];
			stOut.tsUTC=new Timestamp[stListIn.iCount];
			stOut.mag=new double[stListIn.iCount];
			stOut.dLatitude=new double[stListIn.iCount];
			stOut.dLongitude=new double[stListIn.iCount];
			stOut.depth=new double[stListIn.iCount];
			stOut.src=new String[stListIn.iCount];
			for(n=0;n<stListIn.iCount;n++) {
				// iCount advances in step with n, so this test holds for every row.
				if(iCount<stListIn.iCount) {
					stOut.mag[iCount]=stListIn.stItem[n].dMagnitude;
					stOut.dLatitude[iCount]=stListIn.stItem[n].dLatitude;
					stOut.dLongitude[iCount]=stListIn.stItem[n].dLongitude;
					// Depth is stored negated, so a depth of 10 becomes -10.
					stOut.depth[iCount]=-1*stListIn.stItem[n].depth;
					stOut.src[iCount]=new String(stListIn.stItem[n].source);
					// Only _UTC or _CENTRAL fills ts; the getTime calls below need a non-null ts,
					// so the zone must be one of these and the string must parse. tsUTC is
					// allocated but not filled by this overload.
					switch(i_ZULU_TIME_ZONE) {
					case _UTC:
						stOut.ts[iCount]=getTimeStamp(stListIn.stItem[n].sUTC);
						break;
					case _CENTRAL:
						stOut.ts[iCount]=getTimeStamp(stListIn.stItem[n].sCentral);
						break;
					}
					// The first row seeds both magnitude bounds and both times. tsEnd is
					// overwritten by every later row, so it is the last row's time, not the latest
					// time, unless rows are already in time order. For magnitudes 3.1, 2.5 and
					// 4.0, the bounds end at 2.5 and 4.0.
					if(n==0) {
						stOut.dMaximum=stOut.mag[iCount];
						stOut.dMinimum=stOut.mag[iCount];
						stOut.tsStart=new Timestamp(stOut.ts[iCount].getTime());
						stOut.tsEnd=new Timestamp(stOut.ts[iCount].getTime());
					}
					else {
						stOut.tsEnd=new Timestamp(stOut.ts[iCount].getTime());
					}
					if(stOut.dMinimum>stOut.mag[iCount]) {
						stOut.dMinimum=stOut.mag[iCount];
					}
					if(stOut.dMaximum<stOut.mag[iCount]) {
						stOut.dMaximum=stOut.mag[iCount];
					}
					iCount++;
				}
			}
			stOut.iRows=iCount;
		}
		return(stOut);
	}
	/**
	 * returns quakeSeisStruct from quakeDataListStruct
	 */
	public static quakeSeisStruct quakeGetSeismic(quakeDataListStruct stListIn) {
		int n=0, iCount=0;
		quakeSeisStruct stOut=null;
		if(stListIn!=null && stListIn.iCount>0) {
			stOut=new quakeSeisStruct();
			stOut.ts=new Timestamp[stListIn.iCount];
			stOut.tsUTC=new Timestamp[stListIn.iCount];
			stOut.mag=new double[stListIn.iCount];
			stOut.dLatitude=new double[stListIn.iCount];
			stOut.dLongitude=new double[stListIn.iCount];
			stOut.depth=new double[stListIn.iCount];
			stOut.src=new String[stListIn.iCount];
			for(n=0;n<stListIn.iCount;n++) {
				if(iCount<stListIn.iCount) {
					stOut.mag[iCount]=stListIn.stItem[n].dMagnitude;
					stOut.dLatitude[iCount]=stListIn.stItem[n].dLatitude;
					stOut.dLongitude[iCount]=stListIn.stItem[n].dLongitude;
					stOut.depth[iCount]=-1*stListIn.stItem[n].depth;
					stOut.src[iCount]=new String(stListIn.stItem[n].source);
					// This overload fills both columns: tsUTC from sUTC in year-month-day form,
					// and ts from sCentral in month/day/year form.
					stOut.tsUTC[iCount]=getTimeStampD(stListIn.stItem[n].sUTC);
					stOut.ts[iCount]=getTimeStamp(stListIn.stItem[n].sCentral);
					if(n==0) {
						stOut.dMaximum=stOut.mag[iCount];
						stOut.dMinimum=stOut.mag[iCount];
						stOut.tsStart=new Timestamp(stOut.ts[iCount].getTime());
						stOut.tsEnd=new Timestamp(stOut.ts[iCount].getTime());
					}
					else {
						stOut.tsEnd=new Timestamp(stOut.ts[iCount].getTime());
					}
					if(stOut.dMinimum>stOut.mag[iCount]) {
						stOut.dMinimum=stOut.mag[iCount];
					}
					if(stOut.dMaximum<stOut.mag[iCount]) {
						stOut.dMaximum=stOut.mag[iCount];
					}
					iCount++;
				}
			}
			stOut.iRows=iCount;
		}
		return(stOut);
	}
	/**
	 * returns Timestamp from date with time format yyyy-MM-dd HH:mm:ss
	 */
	public static Timestamp getTimeStampD(String sDate) {
		Timestamp tsOut=null;
		// The text is read in the JVM's default time zone; null input or a parse failure returns
		// null, and a failure also prints a stack trace.
		SimpleDateFormat sdfSeis=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long t=0;
		if(sDate!=null) {
			try {
				java.util.Date dateObj=sdfSeis.parse(sDate);
				t=dateObj.getTime();
				tsOut=new Timestamp(t);
				dateObj=null;
			} catch(ParseException px) {
				px.printStackTrace();
			}
			sDate=null;
		}
		return(tsOut);
	}
	/**
	 * returns Timestamp from date with time format MM/dd/yyyy HH:mm:ss
	 */
	public static Timestamp getTimeStamp(String sDate) {
		Timestamp tsOut=null;
		String sDayDefault="", sTimeDefault="";
		String sSpace=new String("[ ]+"), sDelimite=new String("[/]+"), sDelim2=new String("[:]+");
		boolean bParsed=false;
		String sDate2="";
		String[] sToken={"","",""};
		String[] sTime={"","",""};
		SimpleDateFormat sdfSeis=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
		String sDate1="";
		long t=0;
		// The text is split on runs of spaces; the first token splits on '/' into month, day and
		// year, and the second on ':' into hour, minute and second.
		if(sDate!=null && sDate.length()>0) {
			sDate2=new String(sDate);
			String tokens[]=sDate2.split(sSpace);
			if(tokens.length>0) {
				sDayDefault = new String(tokens[0].trim());
			}
			tokens = sDayDefault.split(sDelimite);
			// If either part does not split into exactly three pieces, null is returned with no
			// message.
			if(tokens.length==3){
				for(int kk=0;kk<3;kk++) {
					sToken[kk]=new String("");
					sToken[kk]=new String(tokens[kk]);
				}
				bParsed=true;
				if(bParsed==true) {
					tokens=null;
					bParsed=false;
					tokens = new String(sDate2).split(sSpace);
					if(tokens.length>1) {
						sTimeDefault = new String(tokens[1].trim());
					}   
					tokens = sTimeDefault.split(sDelim2);
					if(tokens.length==3) {
						for(int kk=0;kk<3;kk++) {
							sTime[kk]=new String("");
							sTime[kk]=new String(tokens[kk]);
						}
						bParsed=true;
						if(bParsed==true) {
							// rebuild as yyyy-MM-dd HH:mm:ss.0 for the parser
							sDate1=sToken[2]+"-"+sToken[0]+"-"+sToken[1]+" "+sTime[0]+":"+sTime[1]+":"+sTime[2]+".0";
							try {
								t =sdfSeis.parse(sDate1).getTime();
								tsOut=new Timestamp(t);
							}catch(ParseException px) {
								px.printStackTrace();
							}
							sDate1=null;
							t=0;
						}
					}
				}
				sTime[0]=null;
				sTime[1]=null;
				sTime[2]=null;
				sTime=null;
			}
		}
		sDayDefault=null;
		sTimeDefault=null;
		bParsed=false;
		sDate2=null;
		sToken[0]=null;
		sToken[1]=null;
		sToken[2]=null;
		sTime=null;
		return(tsOut);
	}
}
