/*
 * Picks one image address at random from a fixed list of seventeen URLs, for use as a captcha
 * picture.
 */
package com.rallerel.imgo.cmyys.util.captcha;

public class CaptchaUtil {
    private static final String[] imgUrls={
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1638224559,2836436330&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2718684728,4016938604&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1743055395,3985464439&fm=11&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=480064319,3249554441&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=595073042,3575237486&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3414255738,2256075782&fm=26&gp=0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2126385276,192834392&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1347370888,3762574950&fm=26&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=341510367,1542296366&fm=11&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3630273266,161664190&fm=26&gp=0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=77933487,2273478887&fm=11&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1709545021,3436242148&fm=11&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1137761365,35191583&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3099940169,1667398119&fm=26&gp=0.jpg",
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3923802460,1134815528&fm=26&gp=0.jpg",
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1759314639,2775699343&fm=26&gp=0.jpg",
            "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=316519770,397726913&fm=26&gp=0.jpg"
    };
    /**
     * Math.random() returns a value in [0, 1), so multiplying by the list length and truncating
     * gives an index from 0 to 16; for example 0.5 × 17 = 8.5 gives index 8.
     */
    public static String imgCap(){
        Math.random();
        // Stays 0 if the try block throws, so the first URL is the fallback.
        int num=0;
        try {
            Double d2=Math.random() * imgUrls.length;
            // intValue truncates toward zero, so the index never reaches the array length.
            num = d2.intValue();
        }catch (Exception e){
            e.printStackTrace();
        }


        // Returns the URL string itself; nothing here fetches it.
        return imgUrls[num];
    }
}
