/*
 * Lists the books of one testament, chosen by the "testament" extra, and opens the reader for the
 * tapped book. A tap builds a SAX reader with a ReadXML handler for the book name, records the
 * name in Bible, shows a progress dialog and parses one raw XML resource on a background thread.
 * When the thread finishes it signals a Handler on the UI thread. That Handler closes the dialog,
 * stores the chapter count from Bible's book and starts Read at chapter 1, so Read depends on that
 * shared static state being set first.
 */
package com.caldara.reinavaleragomez;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BookList extends ListActivity {

	
	/**
	 * array contain the bible's books 
	 */
    private String[] book=null;
	
	/**
	 * old testament
	 */
    private boolean oldTestament;    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();		
        
        // The extras must hold "testament"; "Old" picks the old testament list and any other value
        // picks the new one, while a missing bundle or key throws a NullPointerException here.
        if(extras.getString("testament").equals("Old")){
        	oldTestament=true;
        	book=this.getResources().getStringArray(R.array.oldtestament);//fill array of bible objects with bible's book
        }
        else {
        	oldTestament=false;
        	book=this.getResources().getStringArray(R.array.newtestament);//fill array of bible objects with bible's book
        }
        
        
			setListAdapter(new ArrayAdapter<String>(this, R.layout.booklist, book));

			ListView lv = getListView();
			lv.setTextFilterEnabled(true);
			lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);	
			
			lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id){	
					try {
						SAXParserFactory spf = SAXParserFactory.newInstance();
						spf.setNamespaceAware(true);
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						// Copies the row index into a final local so the thread below can read it.
						final int bk=position;
						/**
						 * 	create a SAXXMLHandler
						 */
						ReadXML myXMLHandler = new ReadXML(book[position]);
						Bible.setBookSelect(book[position]);
						//	set the ContentHandler
						xr.setContentHandler(myXMLHandler);							

						//===================Progress bar=================
						final ProgressDialog dialog = ProgressDialog.show(BookList.this, "", 
								"Cargando. Por favor espere...", true);
						// Created on the UI thread, so handleMessage runs there, where the dialog
						// may be dismissed and the activity started.
						Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								dialog.dismiss();								 
								Bible.setChapterCount(Bible.getBook().countChapter());
								//**********************************
								// starting the Read class bible reader
								//**********************************
								Intent intent = new Intent(BookList.this, Read.class);
								Bundle extras = new Bundle();
								extras.putInt("n", 1);//send the chapter of the book
								intent.putExtras(extras);
								//starting the reader
								startActivity(intent);
								}
						};
						Thread parseBook = new Thread() {
							public void run() {
								try {
									if(oldTestament){
										// Each raw file holds a range of book indexes: 0–4, 5–12,
										// 13–20, 21–30, then everything above 30; for example, row
										// 7 parses tow_basicold.
										if(bk>=0 && bk<=4){
											xr.parse(new InputSource(getResources().openRawResource(R.raw.one_basicold)));
										}
										else if(bk>4 && bk<=12){
											xr.parse(new InputSource(getResources().openRawResource(R.raw.tow_basicold)));
										}
										else if(bk>12 && bk<=20){
											xr.parse(new InputSource(getResources().openRawResource(R.raw.tree_basicold)));
										}
										else if(bk>20 && bk<=30){
											xr.parse(new InputSource(getResources().openRawResource(R.raw.four_basicold)));
										}
										else xr.parse(new InputSource(getResources().openRawResource(R.raw.five_basicold)));
									}
									else{
										// The new testament splits the same way at 12: rows 0–12
										// read the first file and row 13 onward the second.
										if(bk>=0 && bk<=12){
											xr.parse(new InputSource(getResources().openRawResource(R.raw.one_basicnew)));
										}
										else xr.parse(new InputSource(getResources().openRawResource(R.raw.tow_basicnew)));
									}
								} 
								catch (Resources.NotFoundException e) {e.printStackTrace();} 
								catch (IOException e) {e.printStackTrace();} 
								catch (SAXException e) {e.printStackTrace();}
								// Sent after any of the three caught exceptions too, so the dialog
								// still closes and Read opens with whatever Bible holds.
								handler.sendEmptyMessage(0);
							}};
							parseBook.start();
							// +++++++++++++++++++++ end progress bar ++++++++++++++++++++++++++
					} catch (Exception e) {System.out.println("XML Pasing Excpetion = " + e);}
				}
			});
		}
}
