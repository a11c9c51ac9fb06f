/*
 * Splits a message into pages of lines that fit the box and draws one chosen page. update must run
 * before draw. It sets the font, enforces a minimum box size and positions the window, then fills
 * pagemsg and page_len by scanning the text twice: first to count pages, then to store lines. A
 * line ends at a line-break character, at the page character, or where the text grows wider than
 * w. A page ends when it holds h/c_h lines or at the page character.
 */
package com.veldevo.gk2a.BsSDK;

public class BsPageMessage extends BsMessage{

    /**
     * Index of the page draw shows; it must stay in 0..getMaxPage().
     */
    private int nowpage;
    private int maxpage;
    private int char_next;
    /**
     * Indexed [page][line]; only the first page_len[page] entries of each page hold text.
     */
    private String[][] pagemsg;

    private int[] page_len;

    public BsPageMessage(){

        char_next='#';

    }

    public BsPageMessage(String msg,int x,int y,int w,int h,int a){

        super(msg,x,y,w,h,a);

    }

    public void setNextPageChar(char c){

        char_next=c;

    }

    public void setPage(int n){

        nowpage=n;

    }

    public int getPage(){

        return nowpage;

    }

    /**
     * Returns the last valid page index, not the page count.
     */
    public int getMaxPage(){return maxpage-1;}

    public void update(){

        int c_h;
        int i,p;

        font=font_tmp;

        BsMain.getCanvas().setFont(font);
        // Line height is the font height plus the extra spacing marge_height.
        c_h=BsMain.getCanvas().stringHeight()+marge_height;

        // A box narrower than two characters or shorter than one line is enlarged to that size, so
        // at least one line fits per page.
        if(w<BsMain.getCanvas().stringWidth("AA"))
            w=BsMain.getCanvas().stringWidth("AA");

        if(h<c_h)
            h=c_h;

        int tmp_x=-margin_left;
        int tmp_y=-margin_top;

        // Anchors 2, 5 and 8 use the right margin, anchors 1, 4 and 7 use half the difference of
        // the margins, and all others use minus the left margin. Anchors above 5 and anchors 3..5
        // set the vertical offset in the same way.
        if((anchor-2)%3==0)
            tmp_x=margin_right;
        else if((anchor-1)%3==0)
            tmp_x=(margin_right-margin_left)/2;

        if(anchor>5)
            tmp_y=margin_bottom;
        else if(anchor>2)
            tmp_y=(margin_bottom-margin_top)/2;


        wnd.setRect(x+tmp_x,y+tmp_y,w+margin_left+margin_right,h+margin_top+margin_bottom,anchor);

        // An empty message skips paging and leaves pagemsg and page_len as they were.
        if("".equals(msg))
            return;

        nowpage=0;

        // Lines per page; this is at least 1 because h was raised to c_h.
        p=h/c_h;

        i=0;

        // 1回目でページ数を数え、2回目で各行を格納する
        for(int j=0;j<2;j++){

            // After the counting pass, i holds the page count, so the arrays get exactly that many
            // pages.
            if(j==1){

                maxpage=i;
                pagemsg=new String[i][p];
                this.page_len=new int[maxpage];

            }

            i=0;
            String m=msg;

            int l=0;

            // Example with two lines per page and the text A, a break, B, the page character, C:
            // the storing pass puts A and B on page 0 with length 2, then C alone on page 1,
            // giving two pages.
            for(int k=0;k<m.length();k++){

                // A break closes the line and restarts the scan on the remaining text with k=-1. A
                // break as the last character empties m, which ends the loop.
                if(m.charAt(k)==char_br||m.charAt(k)==char_br_n){

                    if(j==1)
                        pagemsg[i][l]=m.substring(0,k);

                    l++;

                    if(m.length()-k<=1)
                        m="";
                    else {

                        m=m.substring(k+1);
                        k=-1;

                    }

                }else if(m.charAt(k)==char_next){

                    // The page character closes the line and the page, recording its line count
                    // even when the page is not full.
                    if(j==1){

                        pagemsg[i][l]=m.substring(0,k);
                        page_len[i]=++l;

                    }

                    l=0;

                    if(m.length()-k<=1)
                        m="";
                    else {

                        m=m.substring(k+1);
                        k=-1;

                    }

                    i++;

                }else if(k<m.length()){

                    // Once the prefix through k is wider than w, checkPro gives the cut point. The
                    // part before it becomes a line and the scan restarts on the rest.
                    if(BsMain.getCanvas().stringWidth(m.substring(0,k+1))>w){

                        int tmp=checkPro(m,k);

                        if(j==1)
                            pagemsg[i][l]=m.substring(0,tmp);

                        l++;

                        m=m.substring(tmp);
                        k=-1;

                    }

                }

                // A full page moves on to the next. If the text ends exactly as a page fills, one
                // more page with length 0 follows.
                if(l==p){

                    if(j==1)
                        page_len[i]=l;

                    i++;
                    l=0;

                }

            }

            // Text left after the scan becomes the final line of the current page.
            if(!"".equals(m)){

                if(j==1)
                    pagemsg[i][l]=m;
                l++;
                if(j==1)
                    page_len[i]=l;

            }else{

                if(j==1)
                    page_len[i]=l;

            }

            // Counts the last page, so i ends equal to the number of pages.
            i++;

        }

    }

    public void draw(){

        // Passing the window's own div value makes both the window and the text draw.
        draw(wnd.getDivValue());

    }

    public void draw(int divValue){

        if(wndflg){

            int xi,yi;

            xi=x;
            yi=y;

            // Moves from the anchor point to the top-left of the text area using the same anchor
            // groups as update; the margins then enlarge that area for the window.
            if((anchor-2)%3==0)
                xi-=w;
            else if((anchor-1)%3==0)
                xi-=w>>1;

            if(anchor>5)
                yi-=h;
            else if(anchor>2)
                yi-=h>>1;

            drawWindow(xi-margin_left,yi-margin_top,
                    w+margin_left+margin_right,h+margin_top+margin_bottom,
                    divValue,this.wnd.getDivValue());

        }

        // With the window enabled, text draws only when divValue matches the window's, so other
        // values draw just the window.
        if(this.wndflg
                &&divValue!=this.wnd.getDivValue())
            return;

        if("".equals(this.msg))
            return;

        int c_h;
        int xi,yi;

        xi=x;
        yi=y;

        if((anchor-2)%3==0)
            xi-=w;
        else if((anchor-1)%3==0)
            xi-=w>>1;

        if(anchor>5)
            yi-=h;
        else if(anchor>2)
            yi-=h>>1;

        BsMain.getCanvas().setFont(font);
        c_h=BsMain.getCanvas().stringHeight()+marge_height;

        BsMain.getCanvas().setColor(BsCanvas.GET_R(fontcolor),BsCanvas.GET_G(fontcolor),BsCanvas.GET_B(fontcolor));

        // Requires a prior update with a non-empty message and nowpage in range, since page_len
        // and pagemsg are read directly.
        for(int i=0;i<page_len[nowpage];i++){

            BsMain.getCanvas().drawString(pagemsg[nowpage][i],xi,yi+c_h*i,0);

        }

    }

}
