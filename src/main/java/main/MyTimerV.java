/*
 * Counts elapsed seconds, carrying into minutes and hours, and formats them as a clock string: 1 h
 * 5 min 7 s gives "1:05:07" and 5 min 7 s gives "5:07".
 */
package main;

public class MyTimerV {

	private Integer globalsec=0;
	private Integer globalmin=0;
	private Integer globalhour=0;
	public void add(){
		if(globalsec==59){globalsec=0;
		if(globalmin==59){globalmin=0;globalhour++;}
		else globalmin++;}
		else globalsec++;
	}
	@Override
	public String toString(){
		String Time="";
		// Hours appear only once nonzero, and from 10 hours on they show as "+".
		if(globalhour>0){
			if(globalhour<10)Time+=(globalhour+":");
			else Time+="+:";}
			if(globalmin<10&&globalhour>0){Time+=("0"+globalmin+":");}
			else Time+=(globalmin+":");
			if(globalsec<10)Time+=("0"+globalsec);
			else Time+=(globalsec);
			return Time;
	}
}
